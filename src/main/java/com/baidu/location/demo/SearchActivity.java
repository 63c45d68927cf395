/*
 * A place-search screen: each edit of the search box starts a POI search in the current city, and
 * results arriving in onGetPoiResult replace the shared list shown through SearchAdapter. Tapping
 * a row returns that place's coordinates, address, city and name to the caller as RESULT_OK and
 * closes the screen. When opened with a speech result, the text is prefilled, which starts a
 * search, and the chosen place is also written to the "data" shared preferences. Suggestion
 * results are collected separately into sugAdapter.
 */
package com.baidu.location.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.baidulocationdemo.R;
import com.baidu.location.adapter.SearchAdapter;
import com.baidu.location.common.LogUtils;
import com.baidu.location.common.ToastUtils;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    private static final String TAG = SearchActivity.class.getSimpleName();

    ImageView iv_delete;
    ImageView imv_back;
    EditText search_key;
    ListView lv;
    SearchAdapter searchAdapter = null;
    PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    private ArrayAdapter<String> sugAdapter = null;
    /**
     * Shared by the adapter and the row-click handler; it is cleared and refilled in place, so a
     * clicked position indexes the latest results without recreating the adapter.
     */
    List<PoiInfo> list;
    //当前定位城市
    String cityName = "";
    /**
     * Taken from the "speechResult" extra; a non-empty value is put into the search box.
     */
    private String speechResult;
    boolean fromSpeech;//如果从语音查詢，则点击之后取定位
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // initView must run before setListener, because the listeners attach to the views and
        // search objects that it creates.
        initView();
        setListener();
        initData();
    }

    public void initView() {
        iv_delete = (ImageView)findViewById(R.id.iv_delete);
        imv_back = (ImageView)findViewById(R.id.img_back);
        search_key = (EditText)findViewById(R.id.et_search_key);
        lv = (ListView)findViewById(R.id.lv_near);
        mPoiSearch = PoiSearch.newInstance();
        // Registering this activity routes search callbacks to onGetPoiResult and
        // onGetSuggestionResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        list = new ArrayList<PoiInfo>();

    }

    public void setListener() {
        imv_back.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
                search_key.setText(list.get(po).name);
                Intent intent = new Intent(SearchActivity.this, LocationFilter.class);
                // Latitude and longitude go into the result as doubles, unlike the preference copy
                // below, which stores them as strings.
                intent.putExtra("lat", list.get(po).location.latitude);
                intent.putExtra("lng", list.get(po).location.longitude);
                intent.putExtra("address", list.get(po).address.toString());
                intent.putExtra("city", list.get(po).city.toString());
                intent.putExtra("name",list.get(po).name);
                setResult(RESULT_OK, intent);
                System.out.println("city" + list.get(po).city.toString() + "----name" + list.get(po).name + "----address"
                        + list.get(po).address);
                //如果fromSpeech==true选点
                if(fromSpeech){
                    // Only a speech-started search also stores the pick, with flag true; commit
                    // writes synchronously, and fromSpeech is reset so the save happens once.
                    SharedPreferences preferences = SearchActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("lat", String.valueOf(list.get(po).location.latitude));
                    editor.putString("lng", String.valueOf(list.get(po).location.longitude));
                    editor.putString("city",list.get(po).city.toString());
                    editor.putString("address",list.get(po).address.toString());
                    editor.putString("name",list.get(po).name);
                    editor.putBoolean("flag",fromSpeech);
                    editor.commit();
                    fromSpeech = false;
                }
                finish();
            }
        });
        /**
         * 为输入框添加监听事件
         */
        search_key.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text requests the first page of up to 20 matches in cityName;
                // empty text hides the delete icon and empties the shown list instead.
                if (search_key.getText().toString().length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                    System.out.println(cityName+"---------------");
                    mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityName).keyword(search_key.getText().toString())
                            .pageNum(0).pageCapacity(20));
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                    list.clear();
                    // The adapter is created lazily by whichever path needs it first, either here
                    // or in onGetPoiResult.
                    if (searchAdapter == null) {
                        searchAdapter = new SearchAdapter(getApplicationContext(), list);
                        lv.setAdapter(searchAdapter);
                    }
                    searchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Extras are read after the text watcher is attached, so setting speechResult below fires
        // onTextChanged and starts the first search at once.
        Intent intent =this.getIntent();
        if(intent!=null){
            // getStringExtra yields null when the extra is absent, replacing the empty default.
            cityName = intent.getStringExtra("cityName");
            speechResult = intent.getStringExtra("speechResult");
            if(!TextUtils.isEmpty(speechResult)){
                // isFromSpeech is consulted only when a speech result is present, and it defaults
                // to false.
                fromSpeech = intent.getBooleanExtra("isFromSpeech",false);
                search_key.setText(speechResult);
            }
        }
    }

    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Both search objects are released here, so no result callback is expected after destroy.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null or not-found result leaves the previously shown list unchanged.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            System.out.println("搜索失败");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            System.out.println("搜索成功");
            // Success replaces the list contents in place and refreshes the adapter, so it shows
            // only the latest search.
            list.clear();
            list.addAll(result.getAllPoi());
            if (searchAdapter == null) {
                searchAdapter = new SearchAdapter(getApplicationContext(), list);
                lv.setAdapter(searchAdapter);
            }
            searchAdapter.notifyDataSetChanged();
            return;
        }
        // An ambiguous keyword is reported as not found in the current city; any other error code
        // falls through with no change.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            ToastUtils.showLong(getApplicationContext(),"当前城市未找到");
            LogUtils.i(TAG,"当前城市未找到");

            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is checked separately; a view matches at most one of them.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        }
        if (id == R.id.iv_delete) {
            clearText(search_key);
        }
    }

    private void clearText(EditText editText) {
        // Emptying the text goes through onTextChanged, which clears the results and hides this
        // icon.
        editText.setText("");
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A missing response or a missing suggestion list keeps the old entries.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // Suggestions replace the previous set, and entries without a key are skipped.
        sugAdapter.clear();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null)
                sugAdapter.add(info.key);
        }
        sugAdapter.notifyDataSetChanged();
    }
  
}
