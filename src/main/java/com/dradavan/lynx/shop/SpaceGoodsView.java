/*
 * A shop row that inflates its own layout and shows one storage tier's title, detail, price and a
 * choice mark. An int state drives its look: 1 selectable, 2 disabled, 3 chosen, and setStatue
 * applies it to each child's enabled and selected flags. setPrices keeps an original and a current
 * price so a disabled row can redraw them without the red color.
 */
package com.dradavan.lynx.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AppUtil;

public class SpaceGoodsView extends RelativeLayout {
	private TextView startTitle;
	private TextView endTitle;
	private TextView detail;
	private TextView price;
	private View choice;
	private View goodsLayout;
	private int state = 1; // 1 selectable, 2 disabled, 3 chosen
	private String originalPrice;
	private String currentPrice;
	private boolean priceSet = false;
	private int position = 0;

	/**
	 * Only this constructor inflates the layout and finds the child views; the single-argument
	 * constructor below skips inflation, so its child fields stay null.
	 */
	public SpaceGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.space_goods_item, this);
		goodsLayout = findViewById(R.id.goods_layout);
		startTitle = (TextView) findViewById(R.id.goods_title_start);
		endTitle = (TextView) findViewById(R.id.goods_title_end);
		detail = (TextView) findViewById(R.id.goods_detail);
		price = (TextView) findViewById(R.id.goods_price);
		choice = findViewById(R.id.choice);
	}

	public SpaceGoodsView(Context context) {
		super(context);
	}

	/**
	 * Redraws the struck-through original price and the current price in the disabled color,
	 * dropping the red highlight set by setPrices.
	 */
	public void showDisabledPrice() {
		price.setTextColor(getResources().getColor(R.color.pay_disable_color));
		price.setText(AppUtil.strikethrough(originalPrice));
		price.append(" ");
		price.append(currentPrice);
	}

	/**
	 * priceSet lets setStatue(2) call showDisabledPrice only for rows given two prices; setPrice
	 * alone leaves it false.
	 */
	public void setPrices(String originalPrice, String currentPrice) {
		priceSet = true;
		this.originalPrice = originalPrice;
		this.currentPrice = currentPrice;
		price.setText(AppUtil.strikethrough(originalPrice));
		price.append(" ");
		price.append(AppUtil.colorText(currentPrice, Color.RED));
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Returns the title text set by setSpace.
	 */
	public String getSpace() {
		return startTitle.getText().toString();
	}

	public int getState() {
		return state;
	}

	public void setDetail(String detail) {
		this.detail.setText(detail);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Sets plain price text and leaves priceSet unchanged.
	 */
	public void setPrice(String price) {
		this.price.setText(price);
	}

	public void setSpace(String space) {
		this.startTitle.setText(space);
	}

	/**
	 * Any value other than 2 or 3 is drawn as selectable, but the value is stored as given, so
	 * getState returns it unchanged. State 2 hides the choice mark; 1 and 3 show it.
	 */
	public void setStatue(int state) {
		this.state = state;
		if(state == 2) {
			goodsLayout.setEnabled(false);
			startTitle.setEnabled(false);
			endTitle.setEnabled(false);
			detail.setEnabled(false);
			price.setEnabled(false);
			choice.setEnabled(false);
			goodsLayout.setSelected(false);
			choice.setSelected(false);
			choice.setVisibility(View.GONE);
			if (priceSet) {
				showDisabledPrice();
			}
		} else if (state == 3) {
			choice.setVisibility(View.VISIBLE);
			goodsLayout.setEnabled(true);
			startTitle.setEnabled(true);
			endTitle.setEnabled(true);
			detail.setEnabled(true);
			price.setEnabled(true);
			choice.setEnabled(true);
			goodsLayout.setSelected(true);
			choice.setSelected(true);
		} else {
			choice.setVisibility(View.VISIBLE);
			goodsLayout.setEnabled(true);
			startTitle.setEnabled(true);
			endTitle.setEnabled(true);
			detail.setEnabled(true);
			price.setEnabled(true);
			choice.setEnabled(true);
			goodsLayout.setSelected(false);
			choice.setSelected(false);
		}
	}
}
