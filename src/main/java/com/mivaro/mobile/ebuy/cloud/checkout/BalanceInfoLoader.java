/*
 * Requests checkout balance data for the whole cart or for one product, and turns the JSON reply
 * into Handler messages. requestBalance must run first: it stores shopType, which onSuccess later
 * reads to pick the exception list to scan. A reply whose isSuccess is "0" ends as message 269, or
 * goes through handleExceptionList to 4100 or 4101. Any other reply fills the three public price
 * fields and posts the shop info objects as 4099. A request error posts 4101 with empty text.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceCShopInfo;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceSelfShopInfo;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.CartSyncRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求结算信息，并把处理结果发送给Handler
 */
public class BalanceInfoLoader implements DefaultJsonListener{
	/**
	 * Stays false under the cart constructor; when true, the product is sent in the request and
	 * exception text is posted as 4101 without touching cartActivity.
	 */
	private boolean isSingleProduct;
	private Handler handler;
	private BaseResponseHandler requester;
	/**
	 * Set only by the cart constructor; the product constructor leaves it null, and the
	 * single-product path returns before it would be used.
	 */
	private ShoppingCartActivity cartActivity;
	private Product product;
	private String productCode;
	/**
	 * Recorded by requestBalance and compared with "1" in onSuccess, so a reply handled before any
	 * requestBalance call has nothing to compare.
	 */
	private String shopType;
	/**
	 * These three keep values from the latest successful reply; each starts empty and is only
	 * overwritten when the reply carries its key.
	 */
	public String powerFlag = "";
	public String userPayAllPrice = "";
	public String totalShipPrice = "";
	public BalanceInfoLoader(ShoppingCartActivity cartActivity,Handler handler){
		this.cartActivity = cartActivity;
		this.handler= handler;
		this.requester = new JsonResponseHandler(this);
	}
	public BalanceInfoLoader(Handler handler,boolean isSingleProduct,Product product,String productCode){
		this.handler= handler;
		this.requester = new JsonResponseHandler(this);
		this.isSingleProduct = true;
		this.product = product;
		this.productCode = productCode;
	}
	
	@Override
	public void onError(int errorCode, String errorDesc) {
		// Uses the same code 4101 as the error text paths, but with empty text, so the receiver
		// cannot tell a request failure from an empty error list.
		Message msg = new Message();
		msg.what = 4101;
		msg.obj= "";
		handler.sendMessage(msg);
	}
	
	public void requestBalance(String shopType){
		CartSyncRequest request = new CartSyncRequest(requester);
		this.shopType = shopType;
		// The product path sends product, code and shopType; the cart path sends shopType alone as
		// a flag.
		if(isSingleProduct ){
			request.setProductInfo(product,productCode,shopType);
		}else{
			request.setCshopFlag(shopType);
		}
		// The reply comes back through requester to onSuccess or onError, not to the caller.
		request.executeAsync();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, JSONDataHolder> results) {
		if("0".equals(results.get("isSuccess").getString())){
			// The trimmed error code is checked before any list is read; a match posts 269 with no
			// data.
			if(results.get("errorCode").getString().trim().equals(HomeConstants.CODE_5015)){
				handler.sendEmptyMessage(269);
			}else{
				// For example, "1" scans cShopExceptionList and "0" or any other value scans
				// exceptionList.
				if(shopType.equals("1")) {
					handleExceptionList(results,"cShopExceptionList");
				}else{
					handleExceptionList(results,"exceptionList");
				}
				
			}
			return;
		}else{
			// powerFlag accepts an empty string, while the two price fields below keep their old
			// value unless the new one is non-empty.
			if(results.containsKey("powerFlag") && results.get("powerFlag").getString()!=null){
				powerFlag = results.get("powerFlag").getString();
			}
			if(results.containsKey("userPayAllPrice") && !TextUtils.isEmpty(results.get("userPayAllPrice").getString())){
				userPayAllPrice = results.get("userPayAllPrice").getString();
			}
			if(results.containsKey("totalShipPrice") && !TextUtils.isEmpty(results.get("totalShipPrice").getString())){
				totalShipPrice = results.get("totalShipPrice").getString();
			}
			// Order is fixed: at most one BalanceSelfShopInfo built from the whole itemList, then
			// one BalanceCShopInfo per cShopList entry; 3 items and 2 shops give a list of 3
			// objects.
			List<Object> list = new ArrayList<Object>();
			
			BalanceSelfShopInfo shopObject = null;
			if(results.containsKey("itemList")){
				List<Map<String, JSONDataHolder>> orglists = results.get("itemList").getList();
				if(orglists != null){
					if(orglists.size() != 0){
						shopObject = new BalanceSelfShopInfo(orglists);
						list.add(shopObject);
					}
				}
				
			}
			
			
			BalanceCShopInfo cshopObject = null;
			if(results.containsKey("cShopList")){
				List<Map<String, JSONDataHolder>> cshops = results.get("cShopList").getList();
				if(cshops != null){
					int cshopSize = cshops.size();
					if(cshopSize !=0){
						for(int i = 0;i<cshopSize;i++){
							cshopObject = new BalanceCShopInfo(cshops.get(i));
							list.add(cshopObject);
						}
					}
				}
			}
			
			// Posted even when both lists are absent or empty, with an empty list.
			Message msg = new Message();
			msg.obj = list;
			msg.what = 4099;
			handler.sendMessage(msg);
		}
	}
	/**浏览exceptionList列表，获取商品名字和错误信息并显示*/
	private void handleExceptionList(Map<String, JSONDataHolder> results,String listName){
		// A non-empty errorMessage together with a present but empty list is shown as is; a null
		// list skips this case and falls to the scan below.
		String errolMessage = results.get("errorMessage").getString();
		if(errolMessage!=null && !errolMessage.equals("") && results.get(listName).getList() !=null && results.get(listName).getList().size()==0){
			Message msg = new Message();
			msg.what = 4101;
			msg.obj= errolMessage;
			handler.sendMessage(msg);
			
		}else{
			
			List<Map<String, JSONDataHolder>> rsst=results.get(listName).getList();
			// A null or empty list ends in 4101 with empty text.
			if(rsst !=null&&rsst.size()>0){
				int size = rsst.size();
				List<Product> listProductReason=new ArrayList<Product>();
				List<Product> listShopReason=new ArrayList<Product>();
				if(listProductReason!=null){
					listProductReason.clear();
				}
				if(listShopReason!=null){
					listProductReason.clear();
				}
				// Gathers one "name:desc" line per reported error, for example productName "A "
				// and errorDesc "x" give "A:x\n".
				StringBuffer message=new StringBuffer();
				message.append("");
				for(int i=0;i<size;i++){
					LogUtil.logMessage3(this, "============packageType===\u300b"+rsst.get(i).get("packageType").getString());
					// Entries whose errorDesc is null are skipped entirely.
					if(rsst.get(i).get("errorDesc").getString()!=null){
						// special "1" with errorDesc containing either of two fixed substrings
						// goes to the product list; special "5" with the first substring goes to
						// the shop list; anything else adds to the text.
						if(rsst.get(i).containsKey("special") && rsst.get(i).get("special").getString()!=null&&rsst.get(i).get("special").getString().equals("1")&& (rsst.get(i).get("errorDesc").getString().contains("\u8fc7\u671f") || rsst.get(i).get("errorDesc").getString().contains("\u5931\u6548"))) {
							if(!rsst.get(i).get("errorDesc").getString().trim().equals("")){
								Product product = new Product();
								product.setErrorDesc(rsst.get(i).get("errorDesc").getString())	;//错误信息
								product.setProductName(rsst.get(i).get("productName").getString());//商品名字
								product.setProductId(rsst.get(i).get("catentryId").getString());//商品编码
								product.setCityCode(rsst.get(i).get("cityId").getString());
								product.setShoppingGoodsNum(rsst.get(i).get("quantity").getString());//商品数量
								// Items moved into either problem list always get packageType "0",
								// whatever the server sent.
								product.setPackageType("0");
								product.setSuningPrice(rsst.get(i).get("itemPrice").getString());
								product.setChooseFlag(rsst.get(i).get("isChecked").getString());//选中标记
								product.setSupplierCode( rsst.get(i).containsKey("supplierCode")?rsst.get(i).get("supplierCode").getString():"");//供应商编码
								listProductReason.add(product);
							}
						}else if(rsst.get(i).containsKey("special") && rsst.get(i).get("special").getString()!=null&&rsst.get(i).get("special").getString().equals("5")&&rsst.get(i).get("errorDesc").getString().contains("\u8fc7\u671f")) {
							if(!rsst.get(i).get("errorDesc").getString().trim().equals("")){
								Product product = new Product();
								product.setErrorDesc(rsst.get(i).get("errorDesc").getString())	;//错误信息
								product.setProductName(rsst.get(i).get("productName").getString());//商品名字
								product.setProductId(rsst.get(i).get("catentryId").getString());//商品编码
								product.setCityCode(rsst.get(i).get("cityId").getString());
								product.setShoppingGoodsNum(rsst.get(i).get("quantity").getString());//商品数量
								product.setPackageType("0");
								product.setSuningPrice(rsst.get(i).get("itemPrice").getString());
								product.setChooseFlag(rsst.get(i).get("isChecked").getString());//选中标记
								product.setSupplierCode( rsst.get(i).containsKey("supplierCode")?rsst.get(i).get("supplierCode").getString():"");//供应商编码
								listShopReason.add(product);
							}
						}else{
							//处理message
							if(!rsst.get(i).get("errorDesc").getString().trim().equals("")){
								message.append(
										rsst.get(i).get("productName").getString().trim()
										).append(":")
										.append(
												rsst.get(i).get("errorDesc").getString().trim())
												.append("\n");
							}
							//对小件产品和配件产品的错误信息单独处理
							//get the package error message
							if("exceptionList".equals(listName)){
								// Only exceptionList entries are opened this way; for
								// cShopExceptionList the package children are not read, and a
								// child with an empty errorDesc adds nothing.
								if(rsst.get(i).get("packageType").getString().trim().equals("SMALLPACKAGE")){
											if(null != rsst.get(i).get("smallPackageList").getList() && rsst.get(i).get("smallPackageList").getList().size()>0){
										List<Map<String, JSONDataHolder>> arraySmallPackageList = rsst.get(i).get("smallPackageList").getList();
										int chi_size= rsst.get(i).get("smallPackageList").getList().size();
										for(int z = 0; z < chi_size; z++){
											if(!TextUtils.isEmpty(arraySmallPackageList.get(z).get("errorDesc").getString())){
												message
												.append(
														arraySmallPackageList.get(z).get("productName").getString()
														).append(":")
														.append(
																arraySmallPackageList.get(z).get("errorDesc").getString())
																.append("\n");
											}
										}
									}
								}
								
								// Accessory children are appended the same way as small package
								// children.
								if(rsst.get(i).get("packageType").getString().trim().equals("ACCESSORYPACKAGE")){
									if(null != rsst.get(i).get("accessoryList").getList() && rsst.get(i).get("accessoryList").getList().size()>0){
										List<Map<String, JSONDataHolder>> arrayAccessoryList = rsst.get(i).get("accessoryList").getList();
										int chi_size= rsst.get(i).get("accessoryList").getList().size();
										for(int z = 0; z < chi_size; z++){
											if(!TextUtils.isEmpty(arrayAccessoryList.get(z).get("errorDesc").getString())){
												message
												.append(
														arrayAccessoryList.get(z).get("productName").getString()
														).append(":")
														.append(
																arrayAccessoryList.get(z).get("errorDesc").getString())
																.append("\n");
											}
										}
									}
								}
							}
						}
						
					}
				}
				// Here the two problem lists are dropped and only the text is posted; obj is a
				// StringBuffer, while other 4101 messages carry a String.
				if(isSingleProduct){
					Message msg = new Message();
					msg.what = 4101;
					msg.obj= message;
					handler.sendMessage(msg);
					return;
					
				}
				//商品和店铺的过期或失效情况
				cartActivity.setProblemLists(listProductReason,listShopReason);
				// The lists are handed to the activity before this message is queued, so they are
				// in place when the Handler runs it.
				Message msg = new Message();
				msg.what = 4100;
				msg.obj= message;
				handler.sendMessage(msg);
				
			}else{
				Message msg = new Message();
				msg.what = 4101;
				msg.obj= "";
				handler.sendMessage(msg);
				return ;
			}
			
		}
		
	}
	
	
}
