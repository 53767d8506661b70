/*
 * Screen for editing an existing receiving address or adding a new one, with the choice made by
 * the application-wide addressMode (1 edits, 2 adds). onCreate wires views and listeners, then
 * fillFromIntent prefills the form from the launching intent in edit mode. The region codes and
 * names are shared fields, set either from that intent or from onActivityResult when a result with
 * request code 1 arrives. submitAddress checks the network and runs validateInput. It then either
 * returns the collected data to the caller with setResult, or hands it to AddressUpdater or
 * AddressSaver, which were built with addressHandler and addressModel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.order.AddressSaver;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressUpdater;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑收货地址 --->修改及新增地址
 */
public class EditReceivingAddressActivity extends BaseWeiboActivity implements View.OnClickListener, View.OnFocusChangeListener{


	private Button saveButton;
	private Button cancelButton;
	private Button saveActionButton;
	
	private EditText nameEdit;
	private EditText phoneEdit;
	EditText addressEdit;
	private String addressId;
	
	/**
	 * Reused buffer for the displayed province/city/district/town text; every rebuild clears it
	 * with setLength(0) first so old names do not pile up. It is created in initManagers, so that
	 * must run before fillFromIntent or onActivityResult touch it.
	 */
	private StringBuffer addressBuilder;
	//选择省市区数据显示
	EditText selectAddressView;
	
	/**
	 * The four codes come from the intent in edit mode or from the region result in
	 * onActivityResult; validateInput only checks that provinceCode is non-empty.
	 */
	String provinceCode;    //省份代码
	String cityCode;        //城市代码
	String districtCode;    //地区代码（城区or县）
	String streetCode;      //街道代码（区or镇）
	String provinceName; 	//省份名称
	String cityName;		//城市名称
	String districtName;	//地区名称（城区or县）
	String townName;		//街道名称（区or镇）
	
	//接收产品的城市code
	String productCityCode;

	/**
	 * Field initializers run in declaration order, so addressHandler and addressModel already
	 * exist when the two request objects below are built with them; moving these lines below those
	 * would pass null.
	 */
	Handler addressHandler = new EditReceivingAddressHandler(this);

	private View.OnClickListener areaClickListener = new EditReceivingAddressAreaClickListener(this);

	private View.OnClickListener buttonClickListener = new EditReceivingAddressClickListener(this);

	AddressInfo addressModel = new AddressInfo();
	private AddressUpdater editAddressRequest = new AddressUpdater(addressHandler,addressModel);
	private AddressSaver addAddressRequest = new AddressSaver(addressHandler,addressModel);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView must precede initManagers (findViewById), productCityCode
		// must be read before fillFromIntent (which falls back to cityCode when it is empty), and
		// initManagers must precede fillFromIntent, which writes into the fields and
		// addressBuilder.
		super.onCreate(savedInstanceState);
		setContentView( R.layout.edit_receiving_address );
		initManagers();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setupActionBar();
		productCityCode = getIntent().getStringExtra( "productCityCode" );
		bindClickListeners();
		initImageLoader();
		fillFromIntent();
	}

	/**
	 * 给输入框绑定焦点监听器.
	 */
	public void bindClickListeners() {
		// All four fields share onFocusChange, which recolors the divider lines around the focused
		// one.
		findViewById(R.id.et_receiver_choice_address).setOnFocusChangeListener(this);
		findViewById(R.id.et_receiver_address).setOnFocusChangeListener(this);
		findViewById(R.id.et_receiver_name).setOnFocusChangeListener(this);
		findViewById(R.id.et_receiver_phone).setOnFocusChangeListener(this);
	}

	/**
	 * 给清除按钮绑定点击监听器
	 */
	public void initImageLoader() {
		findViewById(R.id.ib_clear_user).setOnClickListener(this);
		findViewById(R.id.ib_clear_address).setOnClickListener(this);
		findViewById(R.id.ib_clear_phone).setOnClickListener(this);
	}


	/**
	 * Looks up the form views and attaches listeners. The region field is an EditText that starts
	 * with a prompt and accepts no typing (TYPE_NULL), so it changes only through its click and
	 * touch listeners.
	 */
	public void initManagers(){

		saveButton = (Button) findViewById( R.id.sure_button );
		cancelButton = (Button) findViewById( R.id.cancel_button );
		saveButton.setOnClickListener( buttonClickListener );
		cancelButton.setOnClickListener( buttonClickListener );

		nameEdit = (EditText) findViewById( R.id.et_receiver_name );
		phoneEdit = (EditText) findViewById( R.id.et_receiver_phone );
		addressEdit = (EditText) findViewById( R.id.et_receiver_address );

		selectAddressView  = (EditText) findViewById( R.id.et_receiver_choice_address );
		selectAddressView.setOnClickListener(areaClickListener);
		selectAddressView.setText(getResources().getString(R.string.edit_address_select));

		EditReceivingAddressTouchListener touchListener	= new EditReceivingAddressTouchListener(this);

		selectAddressView.setOnTouchListener(touchListener);

		//设置软件盘不弹出
		selectAddressView.setInputType(EditorInfo.TYPE_NULL);
		addressBuilder = new StringBuffer();
	}

	/**
	 * 获取判断信息是否填写完整和格式是否正确
	 * 都正确返回true 否则返回false
	 * @return
	 */
	private boolean validateInput() {
		// Whole-string match of 2 to 6 characters in U+4E00..U+9FA5: "张三" passes, "张三A" or a
		// single character fails.
		String cnStr = "[\u4e00-\u9fa5]{2,6}";
		Pattern cnPattern = Pattern.compile(cnStr);
		Matcher cnMatcher = cnPattern.matcher(nameEdit
				.getText().toString());

		// Eleven digits: 1, then 3x or 5x, 47, or 8 followed by any digit but 4, then eight
		// digits. "13812345678" matches as 1+38+12345678; "14812345678" and "18412345678" fail.
		String phoneStr = "(1(([35][0-9])|(47)|[8][012356789]))\\d{8}$";
		Pattern phonePattern = Pattern.compile(phoneStr);
		Matcher phoneMatcher = phonePattern.matcher(phoneEdit
				.getText().toString());


		// Checks run in this order and only the first failure is toasted; trimming makes a
		// whitespace-only address count as empty.
		if(TextUtils.isEmpty(addressEdit.getText().toString().trim())){
			showToast("您还没有输入详细地址哦！");
		}
		else if(CommonUtils.containsSpecialChars(addressEdit.getText().toString().trim())){
			showToast("详细地址中不能包含特殊字符！");
		}
		else if (TextUtils.isEmpty(provinceCode)) {
			showToast("请选择省市区县！");
		} else if (!(cnMatcher.matches())) {
			showToast("姓名格式不正确，请输入2到6位的汉字！");
		} else if (TextUtils
				.isEmpty(phoneEdit.getText().toString())) {
			showToast("手机号码不能为空！");
		} else if (!(phoneMatcher.matches())) {
			showToast("手机号码格式不正确！");
		}
		else if(TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
			showToast(getResources().getString(R.string.address_not_complete_prompt));
		}
		else{
			return true;
		}
		return false;
	}

	/**
	 * If the network is down only a toast appears; if addressMode is neither 1 nor 2, or
	 * validation fails, nothing is sent.
	 */
	final void submitAddress(){
		if(CommonUtils.getActiveNetworkInfo(this)!=null){
			if(StorePlusApplication.getInstance().addressMode==1) {
				if (validateInput()) {
					Intent mIntent = new Intent();
					mIntent.putExtra("addressId", addressId);
					mIntent.putExtra("state", provinceCode);
					mIntent.putExtra("city", cityCode);
					mIntent.putExtra("addressField1", districtCode);
					mIntent.putExtra("addressField2", streetCode);
					// Only ASCII spaces are stripped from the detail address; other whitespace
					// stays.
					mIntent.putExtra("address1", addressEdit.getText().toString().replace(" ",""));
					mIntent.putExtra("firstNames", nameEdit.getText().toString());
					mIntent.putExtra("phone1", phoneEdit.getText().toString());
					// Full display address is region text plus detail, e.g. "A省B市C区" + "1号" gives
					// "A省B市C区1号".
					mIntent.putExtra("address",selectAddressView.getText().toString() + addressEdit.getText().toString().replace(" ",""));
					mIntent.putExtra("selectAddress",selectAddressView.getText().toString());
					
					// 将修改的地址传回
					// 如果resultMode = 1 那么直接返回，在上一个界面修改
					if(StorePlusApplication.getInstance().resultMode == 1) {
						// In resultMode 1 no request is made here; the caller receives the edited
						// data and does the update itself.
						setResult(RESULT_OK, mIntent);
						finish();
					} else {
						// The outcome arrives through addressHandler, which AddressUpdater was
						// built with; the overlay stays up until then.
						editAddressRequest.submitAddress(mIntent);
						showLoadingOverlay();
					}
				}
			} else if(StorePlusApplication.getInstance().addressMode==2){
				if(validateInput()) {
					Intent mIntent = new Intent();
					// Adding requires a logged-in account id; when it is null nothing is sent and
					// no message is shown. The extra keys differ from the edit path (firstName,
					// memberId, nickName instead of firstNames, addressId), so keep each set
					// matched to its request.
					if(UserSessionManager.getInstance().getAccountId()!=null){
					mIntent.putExtra("memberId", UserSessionManager.getInstance().getAccountId());
					mIntent.putExtra("state", provinceCode);
					mIntent.putExtra("city", cityCode);
					mIntent.putExtra("addressField1", districtCode);
					mIntent.putExtra("addressField2", streetCode);
					mIntent.putExtra("address1", addressEdit.getText().toString().replace(" ",""));
					mIntent.putExtra("firstName", nameEdit.getText().toString());
					mIntent.putExtra("phone1", phoneEdit.getText().toString());
					mIntent.putExtra("nickName", UserSessionManager.getInstance().getProfileNickName());
					addAddressRequest.submitAddress(mIntent);
					showLoadingOverlay();
				}
				}
			}
		}
		else {
			showToastRes(R.string.network_isnot_available);
		}
	}

	/**
	 * 根据传递的数据填充界面
	 */
	private void fillFromIntent() {
		// In edit mode the intent must carry extras; getExtras() returns null otherwise and the
		// getString calls would throw.
		if(StorePlusApplication.getInstance().addressMode==1) {
			setTitle( "编辑地址" );
			Bundle bundle = getIntent().getExtras();
			nameEdit.setText( bundle.getString( "name" ) );
			phoneEdit.setText( bundle.getString( "phonenumber" ) );
			addressEdit.setText( bundle.getString( "addressContent" ) );

			addressId = bundle.getString( "addressId" );
			provinceCode = bundle.getString( "province" );
			cityCode = bundle.getString( "cityCode" );
			districtCode = bundle.getString( "district" );
			streetCode = bundle.getString( "town" );

			// Missing or empty productCityCode falls back to the edited address's own city code.
			if(null==productCityCode||productCityCode.equals("")){
				productCityCode = cityCode;
			}
			//获取显示的省市区
			if (StorePlusApplication.getInstance().resultMode == 1) {
				// resultMode 1 supplies a ready-made region string; otherwise the four names are
				// joined, and a missing one is appended as the text "null" by StringBuffer.
				selectAddressView.setText(bundle.getString("addressDetail"));
			}
			// 由各级名称拼接显示的省市区
			else {
				addressBuilder.setLength(0);
				provinceName = bundle.getString("provinceName");
				cityName = bundle.getString("cityName");
				districtName = bundle.getString("districtName");
				townName = bundle.getString("townName");
				addressBuilder.append(bundle.getString("provinceName"));
				addressBuilder.append(bundle.getString("cityName"));
				addressBuilder.append(bundle.getString("districtName"));
				addressBuilder.append(bundle.getString("townName"));
				selectAddressView.setText(addressBuilder.toString());
			}
		}
		else if(StorePlusApplication.getInstance().addressMode==2){
			// Add mode leaves every field and code empty, so validateInput blocks saving until a
			// region is picked and all fields are filled.
			setTitle("新增收货地址");
			findViewById(R.id.ib_clear_user).setVisibility( View.GONE );
			findViewById(R.id.ib_clear_address).setVisibility( View.GONE );
			findViewById(R.id.ib_clear_phone).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置Action bar上面的保存按钮
	 */
	private void setupActionBar() {

		// The custom "保存" button sits at the right of the action bar, sized by the inherited
		// largeSpacing and smallSpacing values.
		saveActionButton = createSaveActionButton();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(largeSpacing,smallSpacing, Gravity.CENTER_VERTICAL | Gravity.RIGHT );
		getSupportActionBar().setCustomView(saveActionButton,params);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}


	private Button createSaveActionButton() {
		// This local shadows the saveButton field, which keeps referring to sure_button.
		Button saveButton;
		LayoutInflater inflater = LayoutInflater.from( this );
		Button v = (Button) inflater.inflate( R.layout.actionbar_edit_button,null );
		saveButton = v;
		saveButton.setText( "保存" );
		saveButton.setOnClickListener( new EditReceivingAddressSaveListener(this));
		return saveButton;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.et_receiver_choice_address:
				// The region field hides the soft keyboard on every focus change, pairing with its
				// TYPE_NULL input type.
				ListUtils.hideSoftInput(this);
				if (hasFocus) {
					findViewById(R.id.iv_receiver_choice_address_bottom)
							.setBackgroundResource(R.drawable.line_blue_choice);
					findViewById(R.id.iv_receiver_choice_address_top)
							.setBackgroundResource(R.drawable.line_blue_new);
				} else {
					findViewById(R.id.iv_receiver_choice_address_bottom)
							.setBackgroundResource(R.drawable.line_white);
					findViewById(R.id.iv_receiver_choice_address_top)
							.setBackgroundResource(R.drawable.line_white);
				}
				break;

			case R.id.et_receiver_address:
				if (hasFocus) {
					findViewById(R.id.ib_clear_address_bottom)
							.setBackgroundResource(R.drawable.line_blue_new);
					findViewById(R.id.ib_clear_address_top).setBackgroundResource(
							R.drawable.line_blue_new);
				} else {
					findViewById(R.id.ib_clear_address_bottom)
							.setBackgroundResource(R.drawable.line_white);
					findViewById(R.id.ib_clear_address_top).setBackgroundResource(
							R.drawable.line_white);
				}
				break;

			case R.id.et_receiver_name:
				if (hasFocus) {
					findViewById(R.id.ib_clear_name_bottom).setBackgroundResource(
							R.drawable.line_blue_new);
					findViewById(R.id.ib_clear_name_top).setBackgroundResource(
							R.drawable.line_blue_new);
				} else {
					findViewById(R.id.ib_clear_name_bottom).setBackgroundResource(
							R.drawable.line_white);
					findViewById(R.id.ib_clear_name_top).setBackgroundResource(
							R.drawable.line_white);
				}
				break;

			case R.id.et_receiver_phone:
				if (hasFocus) {
					findViewById(R.id.ib_clear_phone_bottom).setBackgroundResource(
							R.drawable.line_blue_new);
					findViewById(R.id.ib_clear_phone_top).setBackgroundResource(
							R.drawable.line_blue_new);
				} else {
					findViewById(R.id.ib_clear_phone_bottom).setBackgroundResource(
							R.drawable.line_white);
					findViewById(R.id.ib_clear_phone_top).setBackgroundResource(
							R.drawable.line_white);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating items, so no menu entries are added; the action bar
		// relies on the custom save view.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// The up arrow enabled in onCreate acts like back; every item is reported as handled by
		// returning true.
		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { //Activity 代码跳转 请求 返回
		// Only RESULT_OK with request code 1 is handled; anything else leaves the form unchanged.
		// data is assumed non-null with extras.
		switch (resultCode) {
			case RESULT_OK://正常
				switch (requestCode) {
					case 1: //选择省市区
						final Bundle bundle = data.getExtras();
						provinceName = bundle.getString("province");
						cityName = bundle.getString("city");
						districtName = bundle.getString("district");
						townName = bundle.getString("street");
						addressBuilder.setLength(0);
						String cityAndDistrict = addressBuilder.append(provinceName).append(cityName).append(districtName).append(townName).toString();
						selectAddressView.setText(cityAndDistrict);
						provinceCode = bundle.getString("provinceCode");
						cityCode = bundle.getString("cityCode");
						districtCode = bundle.getString("districtCode");
						streetCode = bundle.getString("streetCode");
						// The picked city and district are also pushed to the user session and
						// stored preferences, so picking a region here changes the stored location
						// used elsewhere; "city" and "district" store names, the other two keys
						// store codes.
						UserSessionManager.getInstance().updateCity(cityCode);
						UserSessionManager.getInstance().updateDistrict(districtCode);
						EnvConfig.getInstance().putStringPreference("cityCode", cityCode);
						EnvConfig.getInstance().putStringPreference("districtCode", districtCode);
						EnvConfig.getInstance().putStringPreference("city", bundle.getString("city"));
						EnvConfig.getInstance().putStringPreference("district", bundle.getString("district"));
						break;
				}

				break;
			default:
				break;
		}
	}


	@Override
	public void onClick(View v) {
		// Clear buttons empty only their own field; any other id is ignored.
		switch (v.getId()) {
			case R.id.ib_clear_user:
				nameEdit.setText("");
				break;
			case R.id.ib_clear_address:
				addressEdit.setText("");
				break;
			case R.id.ib_clear_phone:
				phoneEdit.setText("");
				break;
			default:
				break;
		}
	}



}
