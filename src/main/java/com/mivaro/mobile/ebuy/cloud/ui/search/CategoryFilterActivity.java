/*
 * Presents a filter screen for search results. Filter definitions in the static filterData list
 * are turned into per-filter selection state, shown through a FilterAdapter, and edited via
 * listener objects that hold this activity. Selection state lives in package-visible static
 * fields, so it outlives any one instance, and it is rebuilt only when the isFilter extra is
 * false. onCreate must read the intent first, because the views and backgrounds depend on
 * filterData and the two state strings.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Bundle;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterActivity extends SuningEBuyActivity {
    private ListView filterListView;
    private Button confirmButton;
    private ImageButton closeButton;
    /**
     * The static lists below run in parallel by filter position: entry i of fieldNames,
     * selectedValues, selectedCodes and labels all describe filterData entry i, and an empty code
     * means nothing is chosen for that filter.
     */
    private static List<String> fieldNames;
    static List<String> selectedValues;
    static String[] labels;
    static List<String> selectedCodes;
    /**
     * Keyed by each filter's fieldNameDesc; initFilterData fills it with the value description
     * preselected from the CategoryCf extra.
     */
    static Map<String, String> selectedDescs = new HashMap<String, String>();
    static Map<String, Integer> selectedPositions = new HashMap<String, Integer>();
    FilterAdapter filterAdapter;
    public static List<Map<String, JSONDataHolder>> filterData;
    int filterIndex;
    String productState = "-1";
    String supplierState = "-1";
    TextView productStateView;
    TextView supplierStateView;
    private boolean filterMode;// 为 false 时重新初始化筛选数据
    private String categoryCf;

    private AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);
    private android.view.View.OnClickListener clickListener = new FilterClickListener(this);
    Object[] savedStatesA;
    Object[] savedStatesB;

    /**
     * Joins each non-empty selected code with the field name at the same index, as fieldName:code
     * followed by a comma. For fieldNames [brand, color] and codes ["", A1] the result is
     * color:A1, and with no codes it is an empty string.
     */
    final String buildFilterString() {
        String filter = "";
        int actualCount = selectedCodes.size();
        for (int i = 0; i < actualCount; i++) {
            if (i > fieldNames.size()) {
                break;
            }
            String code = selectedCodes.get(i);
            String fieldName = fieldNames.get(i);
            if (!"".equals(code)) {
                StringBuilder sb = new StringBuilder();
                sb.append(fieldName).append(":").append(code);
                if (i < actualCount) {
                    sb.append(",");
                }
                filter += sb.toString();
            }
        }
        filter = filter.substring(0, filter.length());
        return filter;
    }

    /**
     * 筛选数据的初始化
     */
    private void initFilterData() {
        // These reads overwrite the -1 defaults. An absent extra leaves null, which
        // updateStateBackgrounds treats like any value other than -1.
        productState = getIntent().getStringExtra("productState");
        supplierState = getIntent().getStringExtra("supplierState");
        filterMode = getIntent().getBooleanExtra("isFilter", false);
        categoryCf = getIntent().getStringExtra("CategoryCf");
        // When isFilter is true, the static selections are left untouched and keep whatever was
        // set before.
        if (!filterMode) {
            fieldNames = new ArrayList<String>();
            selectedValues = new ArrayList<String>();
            selectedCodes = new ArrayList<String>();
            // With no filter definitions, the lists stay empty and labels keeps its earlier value.
            if (filterData != null && !filterData.isEmpty()) {
                int filterTypeCount = filterData.size();
                labels = new String[filterTypeCount];
                for (int i = 0; i < filterTypeCount; i++) {
                    selectedValues.add("");
                    selectedCodes.add("");
                    fieldNames.add(filterData.get(i).get("fieldName").getString());
                    labels[i] = "全部";
                }
                selectedPositions.clear();
                selectedDescs.clear();

                // Since "".endsWith(x) is true only for an empty x, this block runs only for a
                // non-null, non-empty CategoryCf.
                if (categoryCf != null && !"".endsWith(categoryCf)) {
                    for (int i = 0; i < filterTypeCount; i++) {
                        List<Map<String, JSONDataHolder>> filterValueList = filterData.get(i).get("values").getList();
                        for (int k = 0; k < filterValueList.size(); k++) {
                            String valueDesc = filterValueList.get(k).get("valueDesc").getString();
                            String value = filterValueList.get(k).get("value").getString();
                            // This is a plain substring test. For each filter, the first value in
                            // list order that appears anywhere in CategoryCf becomes its
                            // preselected code, and the break stops at that match.
                            if (categoryCf.contains(value)) {
                                selectedDescs.put(filterData.get(i).get("fieldNameDesc").getString(), valueDesc);
                                selectedCodes.set(i, value);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    private void initViews() {
        productStateView = (TextView) findViewById(R.id.product_state);
        supplierStateView = (TextView) findViewById(R.id.supplier_state);
        filterListView = (ListView) findViewById(R.id.filter_list);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);

        // The adapter is given the same static filterData list that initFilterData indexed, so its
        // rows line up with the parallel selection lists.
        filterAdapter = new FilterAdapter(this, filterData);
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(itemClickListener);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(clickListener);

        confirmButton.setText("完成");
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(clickListener);

        productStateView.setOnClickListener(clickListener);
        supplierStateView.setOnClickListener(clickListener);

    }

    /**
     * A state of -1 gets the cloud_category_text_checked background. Any other value, including
     * null, gets the _bg variant.
     */
    private void updateStateBackgrounds() {
        if ("-1".equals(productState)) {
            productStateView.setBackgroundResource(R.drawable.cloud_category_text_checked);
        } else {
            productStateView.setBackgroundResource(R.drawable.cloud_category_text_checked_bg);
        }
        if ("-1".equals(supplierState)) {
            supplierStateView.setBackgroundResource(R.drawable.cloud_category_text_checked);
        } else {
            supplierStateView.setBackgroundResource(R.drawable.cloud_category_text_checked_bg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_category_filter);
        setPageTitle(R.string.r_category_filter_name);
        setPageName("搜索-搜索页面-筛选");

        initFilterData();
        initViews();
        updateStateBackgrounds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
