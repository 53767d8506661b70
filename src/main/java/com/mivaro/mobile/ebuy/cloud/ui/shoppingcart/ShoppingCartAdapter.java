/*
 * Backs an expandable cart list in which each group is a shop and each child is a Product. Both
 * come from ShoppingCartData as index-aligned lists: shopGroups holds one map per shop and
 * productLists holds the matching product lists. getChildView builds a fresh row on every call and
 * attaches per-row listeners that capture its positions. Those listeners call back into
 * updateProductNum, the selection checks and the shared handler. Fields such as focusedPosition,
 * checkedStates and editMode carry state between the listeners and later redraws, and row images
 * pass through a byte-sized LruCache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
class ShoppingCartAdapter extends BaseExpandableListAdapter {
	/**
	 * The context must be a ShoppingCartActivity because it is cast to one. The loops below only
	 * log each product name together with the group count.
	 */
	public ShoppingCartAdapter(final Context context, final ShoppingCartData shoppingCartData, final Handler handler) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageFetcher = new BitmapLoader(context);
		this.activity = (ShoppingCartActivity) context;
		this.cartData = shoppingCartData;
		this.handler = handler;
		this.shopGroups = cartData.getGroupMaps();
		this.productLists = cartData.getGroups();
		String groupName;
		String productName;
		int groupCount = this.productLists.size();
		for (int i = 0; i < groupCount; i++) {
			int subCount = ((List) this.productLists.get(i)).size();
			for (int j = 0; j < subCount; j++) {
				groupName = shopGroups.size() + "";
				productName = ((Product) ((List) this.productLists.get(i)).get(j)).getProductName();
				LogUtil.logError("", "-------dingdong-------" + groupName + "--" + productName);
			}
		}
		
	}
	
	/**
	 * 更新商品数量
	 */
	final void updateProductNum(final List<Product> list, final int position, final String productTempNum, final String shopName) {
		// Package types 0, 1 and 2 are saved to table_product and all other types to
		// table_package. equals is called on getPackageType, so it must be non-null.
		if (list.get(position).getPackageType().equals("0") || list.get(position).getPackageType().equals("1") 
				|| list.get(position).getPackageType().equals("2")) {
			EditShoppingcartDao.getInstance().updateTempNum("table_product", list.get(position), productTempNum, 
					shopName, list.get(position).getAccessoryVerifyId(), list.get(position).getProductPosition(), list.get(position).getSupplierCode());
			// Type 2 gets a second table_product write with a null accessory id, plus a small-pack
			// count update keyed by product id, city code and position.
			if (list.get(position).getPackageType().equals("2")) {
				EditShoppingcartDao.getInstance().updateTempNum("table_product", list.get(position), productTempNum, 
						shopName, null, list.get(position).getProductPosition(), list.get(position).getSupplierCode());
				EditShoppingcartDao.getInstance().updateSmallPackNum(list.get(position).getProductId(), productTempNum, 
						list.get(position).getCityCode(), list.get(position).getProductPosition());
			}
		} else {
			EditShoppingcartDao.getInstance().updateTempNum("table_package", list.get(position), productTempNum, 
					shopName, list.get(position).getAccessoryVerifyId(), list.get(position).getProductPosition(), list.get(position).getSupplierCode());
		}
	}
	
	/**
	 * 检查第三方选中的产品
	 */
	final boolean isSupplierSelectionValid(final int groupPosition, final int childPosition) {
		// valid starts true and can only become false. If the product at the given position has a
		// supplier code, any chosen product (chooseFlag 1) of type 0, 1 or 2 without a supplier
		// code makes the selection invalid. If it has no code, any chosen type 0 product that has
		// one does. For example, selecting a product with code S1 while a chosen type 1 product
		// has an empty code returns false.
		boolean valid = true;
		int groupCount = cartData.getGroups().size();
		String supplierCode = ((Product) ((List) cartData.getGroups().get(groupPosition)).get(childPosition)).getSupplierCode();
		LogUtil.logMessage(this, "supplierCode==========>" + supplierCode);
		if (!TextUtils.isEmpty(supplierCode)) {
			for (int i = 0; i < groupCount; i++) {
				List<Product> subList = (List<Product>) cartData.getGroups().get(i);
				int subCount = subList.size();
				for (int j = 0; j < subCount; j++) {
					String packageType = subList.get(j).getPackageType();
					if (TextUtils.isEmpty(subList.get(j).getSupplierCode())
							&& (packageType.equals("0") || packageType.equals("1") || packageType.equals("2"))
							&& subList.get(j).getChooseFlag().equals("1")) {
						valid = false;
						// The break exits only the inner loop, so the outer loop keeps scanning
						// the remaining groups. The result is unaffected because valid stays false
						// once cleared.
						break;
					} 
				}
			}
		} else {
			// Only type 0 counts on the supplier side here, so chosen supplier products of type 1
			// or 2 do not block the selection.
			for (int i = 0; i < groupCount; i++) {
				List<Product> subList = (List<Product>) cartData.getGroups().get(i);
				int subCount = subList.size();
				for (int j = 0; j < subCount; j++) {
					String packageType = subList.get(j).getPackageType();
					if (!TextUtils.isEmpty(subList.get(j).getSupplierCode())
							&& packageType.equals("0")
							&& subList.get(j).getChooseFlag().equals("1")) {
						valid = false;
						break;
					}
				}
			}
		}
		
		return valid;
	}
	
	/**
	 * 检查自营和第三方选中的产品
	 */
	final boolean isShopSelectionValid(String shopName) {
		// Same rule as isSupplierSelectionValid, but keyed by shop name. A name equal to the fixed
		// shop-name literal is rejected when a chosen type 0 product has a supplier code. Any
		// other name is rejected when a chosen type 0, 1 or 2 product has none.
		boolean valid = true;
		// The count comes from the group maps while the loops index getGroups(), so the two lists
		// must have the same length.
		int groupCount = cartData.getGroupMaps().size();
		if (shopName.equals("苏宁自营")) {
			for (int i = 0; i < groupCount; i++) {
				List<Product> subList = (List<Product>) cartData.getGroups().get(i);
				int subCount = subList.size();
				for (int j = 0; j < subCount; j++) {
					String packageType = subList.get(j).getPackageType();
					if (!TextUtils.isEmpty(subList.get(j).getSupplierCode())
							&& packageType.equals("0")	&& subList.get(j).getChooseFlag().equals("1")) {
						valid = false;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < groupCount; i++) {
				List<Product> subList = (List<Product>) cartData.getGroups().get(i);
				int subCount = subList.size();
				for (int j = 0; j < subCount; j++) {
					String packageType = subList.get(j).getPackageType();
					if (TextUtils.isEmpty(subList.get(j).getSupplierCode())
							&& (packageType.equals("0") || packageType.equals("1") || packageType.equals("2"))
							&& subList.get(j).getChooseFlag().equals("1")) {
						valid = false;
						break;
					}
				}
			}
		}
		
		return valid;
	}
	
	/**
	 * Holds 1024 * 1024 units, which BitmapLruCache counts as bytes, so about 1 MiB of decoded
	 * bitmaps. It is passed to imageFetcher.loadBitmap for each row image.
	 */
	private LruCache imageCache = new BitmapLruCache(this, 1024 * 1024);
	
	/**
	 * 清除缓存的图片
	 */
	public void clearImageCache() {
		// Only bitmapCache, the soft-reference map, is passed to recycleBitmaps; imageCache
		// entries are not touched here.
		if (this.imageFetcher != null){
			imageFetcher.recycleBitmaps(this.bitmapCache);
		}
	}
	
	/**
	 * 编辑或完成模式
	 */
	public void setEditMode(String mode) {
		// getChildView compares this value against the literals 完成 and 編辑. Any other value gets
		// the non-完成 layout and no icon or footer listeners.
		this.editMode = mode;
	}

	/**
	 * 获取商品子项 
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.productLists.get(groupPosition)).get(childPosition);
	}
	
	/**
	 * 获取商品子项ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are unique only within a group, and hasStableIds returns false, so the list does not
		// match rows by id across data changes.
		return childPosition;
	}

	/**
	 * 商品布局
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View subConvertView;
		// convertView is never reused. Each call inflates a new row and holder, so the listeners
		// capture this row's positions and product. With no groups, the given convertView is
		// returned as is, even if it is null.
		if (productLists.size() > 0) {
			Product product = (Product) ((List) this.productLists.get(groupPosition)).get(childPosition);
			subConvertView = this.inflater.inflate(R.layout.widget_shopping_cart_product_item, null);
			CartViewHolder holder = new CartViewHolder(this);
			holder.setRootLayout((RelativeLayout) subConvertView.findViewById(R.id.shopping_cart_product_item_root));
			holder.setFooterLayout((RelativeLayout) subConvertView.findViewById(R.id.shopping_cart_product_item_footer));
			holder.setTitle((TextView) subConvertView.findViewById(R.id.shopping_cart_product_item_title));
			holder.setSubtitle((TextView) subConvertView.findViewById(R.id.shopping_cart_product_item_subtitle));
			holder.setIcon((ImageView) subConvertView.findViewById(R.id.shopping_cart_product_item_icon));
			holder.setEditLayout((RelativeLayout) subConvertView.findViewById(R.id.shopping_cart_product_item_edit));
			holder.setPrice((TextView) subConvertView.findViewById(R.id.shopping_cart_product_item_price));
			holder.setArrow((ImageView) subConvertView.findViewById(R.id.shopping_cart_product_item_arrow));
			holder.setCount((TextView) subConvertView.findViewById(R.id.shopping_cart_product_item_count));
			holder.setSelectBox((CheckBox) subConvertView.findViewById(R.id.shopping_cart_product_item_select_box));
			holder.setImage((ImageView) subConvertView.findViewById(R.id.shopping_cart_product_item_image));
			holder.setEditLabel((TextView) subConvertView.findViewById(R.id.shopping_cart_product_item_edit_label));
			holder.setBottomLayout((LinearLayout) subConvertView.findViewById(R.id.shopping_cart_product_item_bottom));
			holder.setMinusButton((Button) subConvertView.findViewById(R.id.shopping_cart_product_item_minus_btn));
			// Plus and minus are made unfocusable so they never take focus from the quantity
			// field.
			holder.getMinusButton().setFocusable(false);
			holder.getMinusButton().setFocusableInTouchMode(false);
			holder.setPlusButton((Button) subConvertView.findViewById(R.id.shopping_cart_product_item_plus_btn));
			holder.getPlusButton().setFocusable(false);
			holder.getPlusButton().setFocusableInTouchMode(false);
			holder.setNumberEdit((EditText) subConvertView.findViewById(R.id.shopping_cart_product_item_num_edit));
			holder.getNumberEdit().setOnTouchListener(new ItemTouchFocusListener(this));
			holder.getNumberEdit().addTextChangedListener(new ProductNumberWatcher(this, holder));
			holder.getMinusButton().setOnClickListener(new ProductReduceListener(this, groupPosition, childPosition, holder, product));
			holder.getPlusButton().setOnClickListener(new ProductAddListener(this, holder, product, groupPosition, childPosition));
			// The tag holds the row's packed group and child position, which ItemTouchFocusListener
			// reads to restore focus after the list redraws.
			holder.getNumberEdit().setTag(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
			// Index errors while binding are caught and logged, leaving the row partly filled
			// instead of ending the call with an exception.
			try {
				holder.setGroupPosition(groupPosition);
				holder.setChildPosition(childPosition);
				String packageType = product.getPackageType();
				LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsLogic(rowLayoutParams, product, holder);
				holder.getTitle().setText(product.getProductName());
				holder.getSubtitle().setText(this.activity.getResources().getString(R.string.shopping_cart_sn_sell_price) + CommonUtils.formatPrice(product.getSuningPrice()).replace(",",""));
				
				if (product.getImageUrl() != null) {
					// loadBitmap receives the byte-sized cache and a ProductImageCallback bound to
					// this holder. A null return shows product_default in the icon instead.
					Bitmap bitmap = this.imageFetcher.loadBitmap(true, imageCache, product.getImageUrl(), new ProductImageCallback(this, holder));
					if (bitmap != null){
						holder.getIcon().setBackgroundDrawable(null);
						holder.getIcon().setImageBitmap(bitmap);
					} else {
						holder.getIcon().setBackgroundDrawable(null);
						holder.getIcon().setImageResource(R.drawable.product_default);
					}
					holder.getEditLayout().setVisibility(LinearLayout.VISIBLE);
				} else {
					// Without an image URL, type 2 rows hide the edit area and all other types
					// show the default picture.
					if ("2".equals(packageType)) {
						holder.getEditLayout().setVisibility(LinearLayout.GONE);
					} else {
						holder.getIcon().setBackgroundDrawable(null);
						holder.getIcon().setImageResource(R.drawable.product_default);
					}
				}
				holder.getEditLabel().setText("数量 : " + product.getShoppingGoodsNum());
				// In 完成 mode the arrow replaces the select box and edit label. The quantity
				// controls are shown, except on 2_in rows and special rows, which show the label
				// instead. In any other mode the controls and arrow are hidden and the label is
				// shown, except on 2_in rows. The select box is visible for types 0, 1 and 2, and
				// only invisible, still taking space, for the rest.
				if ("完成".equals(editMode)) {
					holder.getEditLabel().setVisibility(LinearLayout.GONE);
					holder.getSelectBox().setVisibility(LinearLayout.GONE);
					holder.getArrow().setVisibility(LinearLayout.VISIBLE);
					
					if (packageType.equals("2_in")) {
						holder.getBottomLayout().setVisibility(LinearLayout.GONE);
					} else {
						holder.getBottomLayout().setVisibility(LinearLayout.VISIBLE);
					}
					
					if (product.getSpecial().equals("1")) {
						holder.getBottomLayout().setVisibility(LinearLayout.GONE);
						holder.getEditLabel().setVisibility(LinearLayout.VISIBLE);
					}
				} else {
					holder.getBottomLayout().setVisibility(LinearLayout.GONE);
					holder.getEditLabel().setVisibility(LinearLayout.VISIBLE);
					holder.getArrow().setVisibility(LinearLayout.GONE);
					
					if ("0".equals(packageType) || "1".equals(packageType) || "2".equals(packageType)) {
						holder.getSelectBox().setVisibility(LinearLayout.VISIBLE);
					} else {
						holder.getSelectBox().setVisibility(LinearLayout.INVISIBLE);
					}
					
					if ("2_in".equals(packageType)) {
						holder.getEditLabel().setVisibility(LinearLayout.GONE);
					}
				}
				
				// Special rows, where getSpecial is 1, show the extra image in every mode.
				if (product.getSpecial().equals("1")) {
					holder.getImage().setVisibility(LinearLayout.VISIBLE);
				} else {
					holder.getImage().setVisibility(LinearLayout.GONE);
				}
				
				// Types 0, 2 and 1_add show the city name in the count field and the price in the
				// subtitle. All other types show the price field and hide the subtitle.
				if ("0".equals(packageType) || "2".equals(packageType)	|| "1_add".equals(packageType)) {
					holder.getCount().setVisibility(LinearLayout.VISIBLE);
					holder.getPrice().setVisibility(LinearLayout.GONE);
					holder.getCount().setText(product.getCityName());
					holder.getSubtitle().setVisibility(LinearLayout.VISIBLE);
				} else {
					holder.getCount().setVisibility(LinearLayout.GONE);
					holder.getPrice().setVisibility(LinearLayout.VISIBLE);
					holder.getPrice().setText(this.activity.getResources().getString(R.string.shopping_cart_sn_sell_price) + CommonUtils.formatPrice(product.getSuningPrice()).replace(",", ""));
					holder.getSubtitle().setVisibility(LinearLayout.GONE);
				}
				// Setting the text also fires the ProductNumberWatcher attached above. Focus is
				// then cleared, so only the matching row below takes it back.
				holder.getNumberEdit().setText(product.getProductTempNum());
				holder.getNumberEdit().clearFocus();
				// Only the row whose group and child position was last touched gets focus back.
				if (focusedPosition != -1 && focusedPosition == ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)) {
					holder.getNumberEdit().requestFocus();
				}
				
				// checkedStates mirrors chooseFlag under a key made of the group index followed by
				// the child index, so group 0 child 3 gives 03. A null flag counts as unchecked.
				if (product.getChooseFlag() != null && product.getChooseFlag().equals("1")) {
					holder.getSelectBox().setChecked(true);
					checkedStates.put(groupPosition + "" + childPosition, true);
				} else {
					holder.getSelectBox().setChecked(false);
					checkedStates.put(groupPosition + "" + childPosition, false);
				}
				
				// 1_add rows override the settings above. The title, arrow and select box keep
				// their space but are hidden. The icon, edit area, price and controls are removed.
				// Only the count and the label remain visible.
				if ("1_add".equals(packageType)) {
					holder.getTitle().setVisibility(LinearLayout.INVISIBLE);
					holder.getIcon().setVisibility(LinearLayout.GONE);
					holder.getArrow().setVisibility(LinearLayout.INVISIBLE);
					holder.getCount().setVisibility(LinearLayout.VISIBLE);
					holder.getEditLayout().setVisibility(LinearLayout.GONE);
					holder.getSelectBox().setVisibility(LinearLayout.INVISIBLE);
					holder.getPrice().setVisibility(LinearLayout.GONE);
					holder.getEditLabel().setVisibility(LinearLayout.VISIBLE);
					holder.getBottomLayout().setVisibility(LinearLayout.GONE);
				}
				
				// The select box and arrow get listeners in every mode. The icon and footer get
				// theirs only in 編辑 mode, and never on 1_add rows.
				holder.getSelectBox().setOnClickListener(new ProductCheckClickListener(this, groupPosition, childPosition, product, holder));
				holder.getArrow().setOnClickListener(new ProductAddClickListener(this, groupPosition, childPosition));
				if (!"1_add".equals(packageType) && "编辑".equals(editMode)) {
					holder.getIcon().setOnClickListener(new ProductReduceClickListener(this, groupPosition, childPosition));
					holder.getFooterLayout().setOnClickListener(new ProductRemoveClickListener(this, groupPosition, childPosition));
				}
			} catch (IndexOutOfBoundsException e) {
				LogUtil.logError("IndexOutOfBoundsException", e.getMessage());
			}
		} else {
			subConvertView = convertView;
		}
		return subConvertView;
	}
	
	/**
	 * 商品逻辑布局
	 */
	private void layoutParamsLogic(LinearLayout.LayoutParams rowLayoutParams, Product product, CartViewHolder holder) {
		// Types 2, 2_in, 1_in, 1_add and 1 get a top, middle or bottom background chosen by
		// getProductBg. Their pixel margins are 10 above for top, none for middle and 5 below for
		// bottom. A getProductBg outside those three values leaves the row unchanged. Every other
		// type gets a standalone background with 10 above and 5 below.
		String packageType = product.getPackageType();
		if ("2".equals(packageType) || "2_in".equals(packageType) || "1_in".equals(packageType) 
				|| "1_add".equals(packageType) || "1".equals(packageType)) {
			
			if (product.getProductBg().equals("top")) {
				// The params object is attached before setMargins, so the margins are set on the
				// same instance the view holds.
				holder.getRootLayout().setLayoutParams(rowLayoutParams);
				rowLayoutParams.setMargins(15, 10, 15, 0);
				holder.getRootLayout().setBackgroundResource(R.drawable.bg_shoppingcart_product_top);
			} else if (product.getProductBg().equals("middle")) {
				holder.getRootLayout().setLayoutParams(rowLayoutParams);
				rowLayoutParams.setMargins(15, 0, 15, 0);
				holder.getRootLayout().setBackgroundResource(R.drawable.bg_shoppingcart_product_middle);
			} else if (product.getProductBg().equals("bottom")) {
				holder.getRootLayout().setLayoutParams(rowLayoutParams);
				rowLayoutParams.setMargins(15, 0, 15, 5);
				holder.getRootLayout().setBackgroundResource(R.drawable.bg_shoppingcart_product_bottom);
			}
		} else {
			holder.getRootLayout().setLayoutParams(rowLayoutParams);
			rowLayoutParams.setMargins(15, 10, 15, 5);
			holder.getRootLayout().setBackgroundResource(R.drawable.bg_shoppingcart_product);
		}
	}

	/**
	 * 获取商品子项的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) this.productLists.get(groupPosition)).size();
	}

	/**
	 * 获取组
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return this.shopGroups.get(groupPosition);
	}

	/**
	 * 获取组的个数
	 */
	@Override
	public int getGroupCount() {
		return this.shopGroups.size();
	}

	/**
	 * 获取组ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取组视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group rows are reused. A new holder is built and stored as the view's tag only when
		// convertView is null; otherwise the holder is read back from the tag.
		View subConvertView = convertView;
		CartItemViewHolder holder = null;

		if (subConvertView == null){
			holder = new CartItemViewHolder(this);
			subConvertView = this.inflater.inflate(R.layout.shopping_cart_partern_item, null);
			holder.checkBox = (CheckBox) subConvertView.findViewById(R.id.item_checkbox);
			holder.nameView = (TextView) subConvertView.findViewById(R.id.item_text_name);
			holder.nameView.setOnClickListener(null);
			holder.imageView = (ImageView) subConvertView.findViewById(R.id.item_image);
			subConvertView.setTag(holder);
		} else {
			holder = (CartItemViewHolder) subConvertView.getTag();
		}
		// The bounds check skips binding when the position is past the group list. Each group map
		// must hold a Boolean under checkAll, since the value is unboxed.
		if (shopGroups.size() > groupPosition) {
			String shopName = shopGroups.get(groupPosition).get("shopName").toString();
			holder.nameView.setText(shopName);
			boolean isChecked = (Boolean) shopGroups.get(groupPosition).get("checkAll");
			holder.checkBox.setChecked(isChecked);
		}
		
		if (isExpanded) {
			holder.imageView.setImageResource(R.drawable.show);
		} else {
			holder.imageView.setImageResource(R.drawable.hide);
		}
		
		// The listener is replaced on every bind because a reused row may now show a different
		// group.
		holder.checkBox.setOnClickListener(new ShopCheckListener(this, holder, groupPosition));
		
		return subConvertView;
	}

	/**
	 * 判断Adapter是否拥有稳定的ID,即底层数据的改变会不会影响到试图
	 */
	@Override
	public boolean hasStableIds() {return false;}

	/**
	 * 设置组中的子项是否可以选择
	 */
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {return true;}
	
	/**
	 * 定义以SoftReference存储的用以缓存图片
	 */
	private final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * 各商品checkBox的选中状态
	 */
	HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
	
	/**
	 * 商品数量聚焦位子
	 */
	Long focusedPosition = -1L;
	
	/**
	 * Starts as 編辑, the mode in which getChildView hides the quantity controls and shows the
	 * select boxes.
	 */
	private String editMode = "编辑";

	private LayoutInflater inflater;
	private BitmapLoader imageFetcher;
	/**
	 * Set from the constructor's context; the listeners use it for resources and toasts.
	 */
	ShoppingCartActivity activity;
	ShoppingCartData cartData;
	/**
	 * Shared with ShopCheckListener, which posts group selection messages to it.
	 */
	Handler handler;
	/**
	 * Each map is read for its shopName string and its Boolean checkAll entry.
	 */
	List<Map<String, Object>> shopGroups;
	/**
	 * Elements are untyped and are cast to a List of Product on every read.
	 */
	private List<Object> productLists;
}
