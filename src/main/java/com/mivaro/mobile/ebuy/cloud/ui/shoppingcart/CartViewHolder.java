/*
 * Holds the views of one cart row together with the group and child position it is currently bound
 * to, so the listeners and watchers created for the row can reach both the widgets and the
 * product. It is a bare accessor class: each setter stores one reference and each getter returns
 * it, with no checks.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CartViewHolder {

	private RelativeLayout rootLayout;
	
	/**
	 * Group index into the adapter's cartData.getGroups(); ProductNumberWatcher reads it when the
	 * text changes, so it must be updated whenever the row is rebound to another product.
	 */
	private int groupPosition;
	
	/**
	 * Child index within that group, read together with groupPosition by ProductNumberWatcher.
	 */
	private int childPosition;
	
	private RelativeLayout footerLayout;
	
	private ImageView image;

	/**
	 * Target of ProductImageCallback, which clears this view's background and sets the loaded
	 * bitmap.
	 */
	private ImageView icon;

	private TextView title;

	private TextView subtitle;

	private TextView price;

	private TextView count;

	private ImageView arrow;

	/**
	 * ProductCheckClickListener unchecks this box when a selection is rejected.
	 */
	private CheckBox selectBox;

	private RelativeLayout editLayout;

	private TextView editLabel;

	private LinearLayout bottomLayout;

	private Button minusButton;

	private Button plusButton;

	/**
	 * Quantity input; ProductNumberWatcher resets it to "1" when the text begins with "0".
	 */
	private EditText numberEdit;
	
	/**
	 * The owning adapter, set once in the constructor.
	 */
	final ShoppingCartAdapter adapter;
	
	public CartViewHolder(ShoppingCartAdapter outerClass) {
		this.adapter = outerClass;
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public void setMinusButton(Button minusButton) {
		this.minusButton = minusButton;
	}

	public void setSelectBox(CheckBox selectBox) {
		this.selectBox = selectBox;
	}

	public void setNumberEdit(EditText numberEdit) {
		this.numberEdit = numberEdit;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public void setBottomLayout(LinearLayout bottomLayout) {
		this.bottomLayout = bottomLayout;
	}

	public void setRootLayout(RelativeLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getTitle() {
		return title;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public void setPlusButton(Button plusButton) {
		this.plusButton = plusButton;
	}

	public void setArrow(ImageView arrow) {
		this.arrow = arrow;
	}

	public void setEditLayout(RelativeLayout editLayout) {
		this.editLayout = editLayout;
	}

	public void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}

	public TextView getSubtitle() {
		return subtitle;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public void setFooterLayout(RelativeLayout footerLayout) {
		this.footerLayout = footerLayout;
	}

	public void setPrice(TextView price) {
		this.price = price;
	}

	public ImageView getIcon() {
		return icon;
	}

	public void setCount(TextView count) {
		this.count = count;
	}

	public TextView getPrice() {
		return price;
	}

	public void setEditLabel(TextView editLabel) {
		this.editLabel = editLabel;
	}

	public ImageView getArrow() {
		return arrow;
	}

	public TextView getCount() {
		return count;
	}

	public CheckBox getSelectBox() {
		return selectBox;
	}

	public RelativeLayout getEditLayout() {
		return editLayout;
	}

	public TextView getEditLabel() {
		return editLabel;
	}

	public LinearLayout getBottomLayout() {
		return bottomLayout;
	}

	public Button getMinusButton() {
		return minusButton;
	}

	public Button getPlusButton() {
		return plusButton;
	}

	public EditText getNumberEdit() {
		return numberEdit;
	}

	public ImageView getImage() {
		return image;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public RelativeLayout getFooterLayout() {
		return footerLayout;
	}
	
}
