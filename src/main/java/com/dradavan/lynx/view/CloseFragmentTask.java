/*
 * Runnable given to the exit animation that pops the photo fragment through
 * adapter.closeFragment().
 */
package com.dradavan.lynx.view;

class CloseFragmentTask implements Runnable {
    final PhotoPagerAdapter adapter;

    CloseFragmentTask(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.closeFragment();
    }
}
