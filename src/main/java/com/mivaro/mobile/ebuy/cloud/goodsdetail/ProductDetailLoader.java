/*
 * Fetches a product's detail JSON, copies it into a Product plus color and version beans, and
 * posts the outcome to a Handler. requestProduct or requestCart fires an asynchronous request, and
 * the reply arrives in onSuccess or onError on this listener. onSuccess fills the shared product
 * field under this object's lock and hands the color, version and color-version lists to whichever
 * activity the constructor received. It then sends 28678, carrying any package or accessory map.
 * Callers read the result with getProduct.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.SmallProduct;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ClusterBean;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ColorVersionBean;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.ProductHtmlRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.AddShopCartActivity;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailLoader implements DefaultJsonListener {

	private final Handler handler;
	/**
	 * One JSON handler is reused by every request this loader sends, so all replies come back to
	 * this object's onSuccess or onError.
	 */
	private BaseResponseHandler request = new JsonResponseHandler(this);
	/**
	 * Holds the shared result that onSuccess writes into and getProduct returns. The reference is
	 * read and replaced only while holding this object's monitor.
	 */
	private Product product = new Product();
	private boolean requesting;
	/**
	 * Recorded by requestProduct, even for a rejected code, so that onError can check whether a
	 * product code was requested. requestCart leaves it unchanged.
	 */
	private String requestedProductCode = "";
	/**
	 * The activity fields are optional receivers for the parsed lists. Each constructor sets at
	 * most one of them, and onSuccess skips whichever is null.
	 */
	private CargoDetailActivity cargoDetailActivity;
	private AddShopCartActivity addShopCartActivity;

	public ProductDetailLoader(Handler handler) {
		this.handler = handler;
	}
	public ProductDetailLoader(AddShopCartActivity addShopCartActivity,Handler handler){
		this.addShopCartActivity=addShopCartActivity;
		this.handler = handler;
	}
	public ProductDetailLoader(CargoDetailActivity cargoDetailActivity,
			Handler handler) {
		this.cargoDetailActivity = cargoDetailActivity;
		this.handler = handler;
	}
	
	/**
	 * Returns "0.00" for null, empty or numerically zero input, and otherwise formats with
	 * "###.00". That pattern always gives two decimals, drops a leading zero below one and adds no
	 * grouping: "12.5" gives "12.50" and "0.5" gives ".50". Non-numeric text throws
	 * NumberFormatException to the caller.
	 */
	private String formatPrice(String val){
		if(val==null || "".equals(val) || Double.parseDouble(val)==0){
			return "0.00";
		}
		DecimalFormat df = new DecimalFormat("###.00");
		return df.format(Double.parseDouble(val));
	}

	/**
	 * 取消加载
	 */
	public synchronized void cancel() {
		// Only clears the flag. A request that was already sent still delivers its reply to
		// onSuccess or onError.
		requesting = false;
	}

	/**
	 * 请求错误处理
	 */
	@Override
	public void onError(int errorCode, String msg) {
		// The product is set to null here; a later onSuccess on the same loader builds a new one
		// before writing to it.
		synchronized (this) {
			requesting = true;
			product = null;// let product be null when on error
		}
		if(!requestedProductCode.equals("")){
			if(errorCode==-1){
				this.handler.sendEmptyMessage(28680);
			}else{
				this.handler.sendEmptyMessage(28680);
			}
		}else{
			this.handler.sendEmptyMessage(28680);
		}
	}

	/**
	 * Codes shorter than three characters send 28679 at once, with a null obj and no network
	 * request; for example, "12" is rejected. A null productCode throws at length().
	 */
	public void requestProduct(String productCode, String cityCode) {
		ProductHtmlRequest productRequest = new ProductHtmlRequest(request);
		requestedProductCode = productCode;
		if(productCode.length() >= 3) {
			productRequest.setKeyAndCityCode(productCode, cityCode);
			productRequest.executeAsync();
		}else{
			handler.sendEmptyMessage(28679);
		}
	}
	
	/**
	 * Sends the detail request with the extra csCode, xSection and districtCode arguments. There
	 * is no length check here, unlike requestProduct.
	 */
	public void requestCart(String productCode, String cityCode,String csCode,String xSection,String districtCode){
		ProductHtmlRequest productRequest = new ProductHtmlRequest(request);
		productRequest.setDetailArgs(productCode, cityCode, csCode, xSection, districtCode);
		productRequest.executeAsync();
	}

	private final static String NOT_FOUND_ERROR = "404";
	/**
	 * Despite its name, this holds the empty string. It is the fallback for optional keys read
	 * with containsKey below.
	 */
	private final static String STRING_SPACE = "";
	
	@Override
	public void onSuccess(Map<String, JSONDataHolder> jsonMap) {
		// These three keys must be present in every reply, because a missing key makes get return
		// null and the getString call throws NullPointerException.
		String errorCode = jsonMap.get("errorCode").getString();
		String isPublished=jsonMap.get("isPublished").getString();
		String isCShop=jsonMap.get("isCShop").getString();
		// Both rejections use 28679 and are told apart by obj, "404" or "notPublished". An
		// unpublished product whose isCShop is not "0" still goes on to be built.
		if(NOT_FOUND_ERROR.equals(errorCode)) {
			Message message = handler.obtainMessage();
			message.obj = NOT_FOUND_ERROR;
			message.what = 28679;
			handler.sendMessage(message);
		} else if("false".equals(isPublished) && "0".equals(isCShop)){
			Message message = handler.obtainMessage();
			message.obj = "notPublished";
			message.what = 28679;
			handler.sendMessage(message);
		}else {
			// Restores a Product after onError set the field to null. The local i keeps pointing
			// at that same object for the rest of the method.
			Product i;
			synchronized (this) {
				if (product == null) {
					product = new Product();
				}
				i = product;
			}
			// Ends true only when no colors, versions, accessories or small packages are found. It
			// becomes the sub-product flag at the end.
			boolean goodTypes = true;
			synchronized (this) {
				requesting = true;
				Message message = null;
				// Both values are trimmed. An empty or "0" image count becomes 1 and a non-numeric
				// one becomes 0 through the catch: "3" gives 3 and "abc" gives 0.
				String imageNum=jsonMap.get("imageNum").getString().trim();
				String productCode=jsonMap.get("productCode").getString().trim();
				try {
					i.setGoodsPictureUrl(ImageUrlBuilder.buildThumbnailUrl(productCode));
					if("".equals(imageNum) || "0".equals(imageNum)){
						i.setImageNum(1);
					}else{
						i.setImageNum(Integer.valueOf(imageNum));
					}
				} catch (NumberFormatException e) {
					i.setImageNum(0);
				}
				
				// Each of the three list keys must be present. A null or empty list from getList
				// is simply skipped.
				List<Map<String, JSONDataHolder>> colorJsons = jsonMap.get("colorItemList").getList();
				List<Map<String, JSONDataHolder>> versionJsons = jsonMap.get("versionItemList").getList();
				List<Map<String, JSONDataHolder>> cvJsons = jsonMap.get("colorVersionMap").getList();
				ArrayList<ClusterBean> colorList = new ArrayList<ClusterBean>();
				ArrayList<ClusterBean> versionList = new ArrayList<ClusterBean>();
				ArrayList<ColorVersionBean> colorVersionList = new ArrayList<ColorVersionBean>();
				// Each color entry must carry colorNm and colorId. Any non-empty color or version
				// list clears goodTypes.
				if(colorJsons != null && !colorJsons.isEmpty()){
					goodTypes = false;
					for(int m = 0, len = colorJsons.size(); m < len; m++){
						Map<String, JSONDataHolder> colorMap = colorJsons.get(m);
						String clusterName = colorMap.get("colorNm").getString().trim();
						String clusterId = colorMap.get("colorId").getString().trim();
						ClusterBean bean = new ClusterBean();
						bean.setName(clusterName);
						bean.setId(clusterId);
						colorList.add(bean);
					}
				}
				if(versionJsons != null && !versionJsons.isEmpty()){
					goodTypes = false;
					for(int y = 0, len = versionJsons.size(); y < len; y++){
						Map<String, JSONDataHolder> clusterMap = versionJsons.get(y);
						String clusterId = clusterMap.get("versionId").getString().trim();
						String clusterName = clusterMap.get("versionNm").getString().trim();
						ClusterBean bean = new ClusterBean();
						bean.setId(clusterId);
						bean.setName(clusterName);
						versionList.add(bean);
					}
				}
				// Each entry links a colorId and versionId pair to a productId and a partNumber,
				// and the partNumber is stored as the bean's product code. These entries do not
				// affect goodTypes.
				if(cvJsons != null && !cvJsons.isEmpty()){
					for(int a = 0, len = cvJsons.size(); a < len; a++){
						Map<String, JSONDataHolder> clusterMap = cvJsons.get(a);
						String ocloudId = clusterMap.get("versionId").getString().trim();
						String productId = clusterMap.get("productId").getString().trim();
						String colorId = clusterMap.get("colorId").getString().trim();
						String partNumber = clusterMap.get("partNumber").getString().trim();
						ColorVersionBean bean = new ColorVersionBean();
						bean.setColorId(colorId);
						bean.setVersionId(ocloudId);
						bean.setProductId(productId);
						bean.setProductCode(partNumber);
						colorVersionList.add(bean);
					}
				}
				// Lists are handed over only when non-empty. A reply without colors therefore
				// leaves the activity's color list untouched by this call.
				if(cargoDetailActivity != null) {
					if(!colorList.isEmpty()){
						cargoDetailActivity.setClusterList(colorList);
					}
					if(!versionList.isEmpty()){
						cargoDetailActivity.setVersionList(versionList);
					}
					if(!colorVersionList.isEmpty()){
						cargoDetailActivity.setColorVersionList(colorVersionList);
					}
				}
				if(addShopCartActivity!=null){
					if(!colorList.isEmpty()){
						addShopCartActivity.setColorList(colorList);
					}
					if(!versionList.isEmpty()){
						addShopCartActivity.setVersionList(versionList);
					}
					if(!colorVersionList.isEmpty()){
						addShopCartActivity.setColorVersionList(colorVersionList);
					}
				}
				String goodsName=jsonMap.get("productName").getString();
				i.setProductName(goodsName);
				i.setProductCode(productCode);
				String productId = jsonMap.get("productId").getString();
				i.setProductId(productId);
				String productFeatureStr = jsonMap.get("productFeature").getString();
				// The decoded feature is set only for non-empty text without '%'. Such text has
				// nothing percent-encoded, so decoding can only turn '+' into spaces, and the raw
				// string is set again further down.
				if(productFeatureStr!= null && !STRING_SPACE.equals(productFeatureStr) && !productFeatureStr.contains("%")){
					i.setProductFeature(URLDecoder.decode(productFeatureStr));
				}
				
				i.setPowerFlgOrAmt(jsonMap.get("powerFlgOrAmt").getString());
				
				//取出productCode productId cityCode 用来增加商品到收藏夹
				Product.setProductCode_add_favor(productCode);
				Product.setProductId_add_favor(productId);
				String city_code=jsonMap.get("cityCode").getString();
				Product.setCityCode_add_favor(city_code);
				i.setColorCur(jsonMap.get("colorCur").getString());
				i.setVersionCur(jsonMap.get("versionCur").getString());
				i.setVersionDesc(jsonMap.get("versionDesc").getString());
				i.setCityCode(city_code);
				// districtId and bookmarkFlag are left unset when absent. Because the loader
				// reuses its Product, i then keeps the values from an earlier reply.
				if(jsonMap.get("districtId") != null){
					i.setDistrictCode(jsonMap.get("districtId").getString());
				}
				if(jsonMap.get("bookmarkFlag") != null){
					i.setbookmarkFlag(jsonMap.get("bookmarkFlag").getString());
				}
				
				// Guards against a null string value, but the hasStorage key itself must be
				// present.
				String hasStorage=jsonMap.get("hasStorage").getString();
				if(hasStorage!=null){
					i.setHasStorageProductDetail(hasStorage);
				}else{
					i.setHasStorageProductDetail(STRING_SPACE);
				}
				// Each flag is true only for exactly "Y". Any other value, including "y" or an
				// empty string, gives false.
				i.setCanTake("Y".equals(jsonMap.get("canTake").getString()));
				i.setOldToNew("Y".equals(jsonMap.get("isOldToNew").getString()));
				i.setCanCashOnDelivery("Y".equals(jsonMap.get("canCashOnDelivery").getString()));
				i.setHasAnnex("Y".equals(jsonMap.get("hasAnnex").getString()));
				i.setShipOffset(jsonMap.get("shipOffset").getString());
				i.setMarketPrice(jsonMap.get("marketPrice").getString());
				// A bare "0" is widened to "0.00" and any commas are stripped, so "1,299.00" is
				// stored as "1299.00". The unstripped showPrice is reused for the accessory map
				// below.
				String showPrice = CommonUtils.formatPrice(jsonMap.get("suningPrice").getString());
				if(showPrice != null && "0".equals(showPrice)){
					showPrice = "0.00";
				}
				i.setSuningPrice(showPrice.replace(",", ""));
				// From here on, optional keys are checked with containsKey and fall back to the
				// empty string. Keys read with a bare get must be present.
				String netPrice = jsonMap.containsKey("netPrice") ? jsonMap.get("netPrice").getString() : STRING_SPACE;
				i.setNetPrice(netPrice);
				i.setProductFeature(productFeatureStr);
				i.setPackageList(jsonMap.get("packageList").getString());
				i.setABook("true".equals(jsonMap.get("isABook").getString()));
				i.setArticleCount(jsonMap.get("articleCount").getString());
				i.setGoodevaluate(jsonMap.get("goodevaluate").getString());
				i.setMidEvaluate(jsonMap.get("midEvaluate").getString());
				i.setBadEvaluate(jsonMap.get("badEvaluate").getString());
				i.setZixunCount(jsonMap.get("zixunCount").getString());
				i.setProductService(jsonMap.get("productService").getString());
				i.setShaidanCount(jsonMap.get("shaidanCount").getString());
				
				i.setShoppingGoodsNum("1");
				i.setChooseFlag("1");
				String isSpecial = jsonMap.containsKey("qianggouFlag") ? jsonMap.get("qianggouFlag").getString() : STRING_SPACE;
				i.setSpecial(isSpecial);
				String isRush = jsonMap.containsKey("qianggouPrice") ? jsonMap.get("qianggouPrice").getString() : STRING_SPACE;
				i.setRushPrice(isRush);
				// The id written into rushInfo is the value RushPurchaseLoader later reads as the
				// activity code.
				i.rushInfo.setId(jsonMap.containsKey("qianggouActId") ? jsonMap.get("qianggouActId").getString() : STRING_SPACE);
				i.setOnRushSale(jsonMap.containsKey("rushPurChan") ? jsonMap.get("rushPurChan").getString() : STRING_SPACE);
				i.setTuangouFlag(jsonMap.containsKey("tuangouFlag") ? jsonMap.get("tuangouFlag").getString() : STRING_SPACE);
				i.setTuangouActId(jsonMap.containsKey("tuangouActId") ? jsonMap.get("tuangouActId").getString() : STRING_SPACE);
				i.setTuangouPrice(jsonMap.containsKey("tuangouPrice") ? jsonMap.get("tuangouPrice").getString() : STRING_SPACE);
				
				i.setVoucher(jsonMap.containsKey("voucher") ? jsonMap.get("voucher").getString() : STRING_SPACE);
				i.setCouponOrder(jsonMap.containsKey("couponOrder") ? jsonMap.get("couponOrder").getString() : STRING_SPACE);
				i.setCouponProduct(jsonMap.containsKey("couponProduct") ? jsonMap.get("couponProduct").getString() : STRING_SPACE);
				i.setPoint(jsonMap.containsKey("point") ? jsonMap.get("point").getString() : STRING_SPACE);
				
				i.setShopName(jsonMap.containsKey("shopName") ? jsonMap.get("shopName").getString() : STRING_SPACE);
				// shopCode feeds both the shop code and the supplier code. The supplier code is
				// then copied onto every accessory and small-package product built below.
				i.setShopCode(jsonMap.containsKey("shopCode") ? jsonMap.get("shopCode").getString() : STRING_SPACE);
				i.setSupplierCode(jsonMap.containsKey("shopCode") ? jsonMap.get("shopCode").getString() : STRING_SPACE);
				i.setShopSize(jsonMap.containsKey("shopSize") ? jsonMap.get("shopSize").getString() : STRING_SPACE);
				i.setShopGrade(jsonMap.containsKey("shopGrade") ? jsonMap.get("shopGrade").getString() : STRING_SPACE);
				i.setServiceSatisfy(jsonMap.containsKey("serviceSatisfy") ? jsonMap.get("serviceSatisfy").getString() : STRING_SPACE);
				i.setDeliverSpeed(jsonMap.containsKey("deliverSpeed") ? jsonMap.get("deliverSpeed").getString() : STRING_SPACE);
				i.setSellerSpeed(jsonMap.containsKey("sellerSpeed") ? jsonMap.get("sellerSpeed").getString() : STRING_SPACE);
				String fare = jsonMap.containsKey("fare") ? jsonMap.get("fare").getString() : STRING_SPACE;
				i.setFare(fare.replace(",", ""));
				i.setIsCShop(jsonMap.containsKey("isCShop") ? jsonMap.get("isCShop").getString() : STRING_SPACE);
				i.setFactorySendFlag(jsonMap.containsKey("factorySendFlag") ? jsonMap.get("factorySendFlag").getString() : STRING_SPACE);

				// "n", "a" and "s" map to "0", "1" and "2". Any other value leaves the package
				// type from an earlier reply, and a missing key throws.
				String packageType = jsonMap.get("packageType").getString();
				if (packageType.equals("n")) {
					i.setPackageType("0");
				} else if (packageType.equals("a")) {
					i.setPackageType("1");
				} else if (packageType.equals("s")) {
					i.setPackageType("2");
				}

				// A fresh Message is used here, and its obj stays null unless the package branch
				// below runs.
				message = new Message();
				List<SmallProduct> productList = null;
				// Packages are read only for a package type other than "n" and an isCShop of "0".
				// That value was just set on i, either from the key or as the empty string.
				if (!"n".equals(packageType) && "0".equals(i.getIsCShop())) {
					JSONDataHolder packages = jsonMap.get("smallPackageList");
					Map<String, Object> packageMap = new HashMap<String, Object>();
					JSONDataHolder accessories = jsonMap.get("accessoryPackageList");
					// accessoryPackageList holds groups that each contain a packages list, and all
					// groups are flattened into one list. Each item starts unchecked and gets its
					// package price through formatPrice, so "88" becomes "88.00".
					if (accessories != null) {
						List<Map<String, JSONDataHolder>> tempMessageList = accessories.getList();
						List accessoryList = new ArrayList();
						for(int j = 0, length2 = tempMessageList.size(); j < length2; j++){
							List<Map<String, JSONDataHolder>> tempList = tempMessageList.get(j).get("packages").getList();
							for(int k=0,len = tempList.size();k<len;k++){
								AccessoryProduct product = new AccessoryProduct();
								Map<String,JSONDataHolder> map = tempList.get(k);
								product.setEgoPrice(map.get("egoPrice").getString());
								product.setMassocceceId(map.get("massocceceId").getString());
								product.setPackagePrice(formatPrice(map.get("packagePrice").getString()));
								product.setPartNumber(map.get("partNumber").getString());
								product.setProductId(map.get("productId").getString());
								product.setProductName(map.get("productName").getString());
								product.setCheckedState("false");
								product.setSupplierCode(i.getSupplierCode());
								accessoryList.add(product);
							}
						}
						// The accessory list is published only when at least one item was found,
						// together with the formatted main price.
						if(accessoryList.size() > 0){
							goodTypes = false;
							packageMap.put("accessory", accessoryList);
							packageMap.put("suningPrice", showPrice);
						}
					}

					if (packages != null) {
						List<Map<String, JSONDataHolder>> tempList = packages.getList();
						productList = new ArrayList<SmallProduct>();
						for (int m = 0, len = tempList.size(); m < len; m++) {
							SmallProduct product = new SmallProduct();
							Map<String, JSONDataHolder> map = tempList.get(m);
							product.setProductId(map.get("productId").getString());
							product.setPartNumber(map.get("partNumber").getString());
							product.setProductName(map.get("productName").getString());
							product.setProductPrice(formatPrice(map.get("productPrice").getString()));
							product.setSupplierCode(i.getSupplierCode());
							productList.add(product);
						}
						// primaryPrice and savePrice must be present whenever smallPackageList
						// exists, even if the list is empty. They are added to the map only for a
						// non-empty list.
						String primaryPrice = jsonMap.get("primaryPrice").getString();
						String savePrice = jsonMap.get("savePrice").getString();
						if (tempList.size() > 0) {
							goodTypes = false;
							packageMap.put("small" , productList);
							packageMap.put("primaryPrice" , formatPrice(primaryPrice));
							packageMap.put("savePrice" , formatPrice(savePrice));
						}
					}
					// When neither package kind had items, an empty map is sent, so the receiver
					// sees a non-null obj. It sees null only when the package branch was skipped.
					message.obj = packageMap;
				}
				i.setSubProductCanAdd(goodTypes);
				message.what = 28678;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Returns null after onError until a later reply reaches the building branch. Otherwise it
	 * returns the same object that each onSuccess keeps filling.
	 */
	public synchronized Product getProduct() {
		return product;
	}
}
