/*
 * Describes one action as a value plus a kind code, with kind 1 for url, 2 for picture and 3 for
 * video. In each factory, value gets the first argument and the second argument goes to url for
 * kind 1 or to path for kinds 2 and 3. isUrl tests kind 1 only.
 */
package com.dradavan.lynx.net.model;

public class ActionItem {
  public String value;
  public int kind;
  public String url;
  public String path;

  /**
   * Private, so instances come only from the three factories, each of which sets kind.
   */
  private ActionItem(){
    
  }

  public static ActionItem ofUrl(final String url, final String desc){
    ActionItem item = new ActionItem();
    item.value = url;
    item.kind = 1;
    item.url = desc;
    return item;
  }

  public static ActionItem ofPicture(final String path, final String desc){
    ActionItem item = new ActionItem();
    item.value = path;
    item.kind = 2;
    item.path = desc;
    return item;
  }

  public static ActionItem ofVideo(final String path, final String desc){
    ActionItem item = new ActionItem();
    item.value = path;
    item.kind = 3;
    item.path = desc;
    return item;
  }

  public boolean isUrl(){
    return (this.kind == 1);
  }
}
