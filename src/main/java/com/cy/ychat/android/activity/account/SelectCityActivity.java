/*
 * Shows a searchable, letter-indexed list of cities parsed from a JSON string resource, plus a
 * header row with the device's current location, and saves the city the user picks to their
 * profile. init builds two sorted copies of the city list: the full source list and the adapter's
 * working list, which filterData empties and refills on each search edit. The index bar, scroll
 * and click listeners all translate between adapter rows and list positions, offset by one for the
 * header. Picking a listed or located city posts its province and city to the server and, on
 * success, updates the stored user info and closes with RESULT_OK.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.CharacterParser;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.PinyinComparator;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.Citys;
import com.cy.ychat.android.pojo.RequestUserInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.SortModelCity;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.JsonUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.CustomIndexBar;

import io.rong.imkit.plugin.location.AMapLocationInfo;
import io.rong.imkit.plugin.location.IMyLocationChangedListener;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * @Description 选择城市界面
 */
public class SelectCityActivity extends BaseActivity implements IMyLocationChangedListener {
    public static final String CITY = "city";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.cub_index)
    CustomIndexBar cubIndex;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;

    private MaterialDialog mDlgSubmit;

    /**
     * mSourceDataList holds every city and is only read after init; mDataList is the very list
     * object handed to the adapter, so filtering mutates it in place and the adapter shows the new
     * contents after notifyDataSetChanged.
     */
    private List<SortModelCity> mSourceDataList, mDataList;
    private CitysAdapter mAdapter;

    private ViewHolder mViewHolder;
    /**
     * Set from location callbacks; it stays null until the first fix with a province arrives, and
     * while it is null a tap on the current-location row does nothing.
     */
    private SortModelCity mCity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        checkPermissionLocate();
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "提交中...");

        cubIndex.setTextView(tvDialog);
        Citys citys = JsonUtils.parseJson(Citys.class, getString(R.string.citys));

        // getSortData is called twice so the working list and the full source list are separate
        // ArrayLists; sharing one would make filterData's clear() wipe the source as well.
        mSourceDataList = getSortData(citys);
        mAdapter = new CitysAdapter(mActivity, mDataList = getSortData(citys));
        lvData.setAdapter(mAdapter);

        View header = LayoutInflater.from(mActivity).inflate(R.layout.header_select_citys, lvData, false);
        mViewHolder = new ViewHolder(header);
        mViewHolder.flytSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search placeholder swaps it for the real EditText and opens the
                // keyboard; the reverse swap happens when the text is emptied or the list is
                // dragged while the box is empty.
                mViewHolder.llytSearch.setVisibility(View.INVISIBLE);
                mViewHolder.edtSearch.setVisibility(View.VISIBLE);
                mViewHolder.edtSearch.requestFocus();
                KeyBoardUtils.openKeybord(mViewHolder.edtSearch, mActivity);
            }
        });
        mViewHolder.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box brings the placeholder back, and filterData then runs with an
                // empty string, which restores the full list.
                if (s.length() == 0) {
                    mViewHolder.llytSearch.setVisibility(View.VISIBLE);
                    mViewHolder.edtSearch.setVisibility(View.INVISIBLE);
                }
                filterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mViewHolder.tvLocationNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCity != null) {
                    modifyUserInfo(mCity);
                }
            }
        });

        lvData.addHeaderView(header);
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Only a finger-driven scroll hides the keyboard; fling and idle states are
                // ignored. The placeholder returns only if nothing has been typed, so an active
                // filter stays visible.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyBoardUtils.closeKeybord(mViewHolder.edtSearch, mActivity);
                    if (mViewHolder.edtSearch.getText().length() == 0) {
                        mViewHolder.llytSearch.setVisibility(View.VISIBLE);
                        mViewHolder.edtSearch.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        cubIndex.setOnTouchingLetterChangedListener(new CustomIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(int index, String letter) {
                // The letter's first char is matched against each row's letters, and adding one
                // skips the header at list position 0. For example, if the first B city is adapter
                // row 5, the list jumps to position 6; a letter with no city gives -1 and leaves
                // the list where it is.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    lvData.setSelection(position + 1);
                }
                // The first index entry scrolls to the very top so the header row comes into view.
                if (index == 0) {
                    lvData.setSelection(0);
                }
            }
        });

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    // List positions include the header, so position 3 maps to mDataList index 2;
                    // reading mDataList rather than the source list gives the city actually shown
                    // under the current filter.
                    SortModelCity city = mDataList.get(position - 1);
                    modifyUserInfo(city);
                }
            }
        });

        // Attaches this screen to the location manager under the user's id and registers it as the
        // listener; onDestroy removes the listener again.
        LocationManager.getInstance().bindConversation(this, Conversation.ConversationType.PRIVATE, DataManager.getInstance().getUserId(this));
        LocationManager.getInstance().setMyLocationChangedListener(this);
    }

    /**
     * 过滤数据查询结果
     *
     * @param filterStr 过滤字符串
     */
    private void filterData(String filterStr) {
        // The adapter's list is cleared and refilled in place rather than replaced, because the
        // adapter holds this same object.
        mDataList.clear();

        if (TextUtils.isEmpty(filterStr)) {
            mDataList.addAll(mSourceDataList);
        } else {
            for (SortModelCity sortModel : mSourceDataList) {
                String name = sortModel.getCity();
                // A city matches when the text occurs anywhere in its name, or when its spelling
                // from CharacterParser starts with the text; a spelling that begins with "bei"
                // matches "be" but not "ei".
                if (name.indexOf(filterStr) != -1 || CharacterParser.getInstance().getSelling(name).startsWith(filterStr)) {
                    mDataList.add(sortModel);
                }
            }
        }

        // Results are resorted and the index bar rebuilt from them, so the bar only offers letters
        // that still have matches.
        Collections.sort(mDataList, new PinyinComparator());
        cubIndex.setIndexList(getIndexListBySortModel(mDataList));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 将citys数据处理为适配器数据
     */
    private List<SortModelCity> getSortData(Citys citys) {
        List<SortModelCity> dataList = new ArrayList<>();

        for (Citys.Provinces province : citys.getProvinces()) {
            for (Citys.City city : province.getCitys()) {
                SortModelCity sortModel = new SortModelCity();
                sortModel.setCity(city.getCitysName());
                sortModel.setProvince(province.getProvinceName());
                // The first character of the name's spelling decides the section: a Latin letter
                // becomes its upper-case form and anything else falls into "#", so a spelling
                // starting with "x" files under X and one starting with a digit under "#".
                String selling = CharacterParser.getInstance().getSelling(city.getCitysName());
                String sortString = selling.substring(0, 1);

                if (sortString.matches("[A-Z]|[a-z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    sortModel.setLetters("#");
                }
                dataList.add(sortModel);
            }
        }

        Collections.sort(dataList, new PinyinComparator());
        // Setting the index here gives the bar its letters at startup; filterData later replaces
        // them on every search edit.
        cubIndex.setIndexList(getIndexListBySortModel(dataList));
        return dataList;
    }

    /**
     * Each item is compared only with the one before it, so the result is free of repeats only
     * when equal letters sit together, which is why both callers sort first. Letters A, A, B, B, C
     * give A, B, C, and an empty list gives an empty index.
     */
    public List<String> getIndexListBySortModel(List<SortModelCity> sortModelBaseList) {
        // 按顺序收集与前一项不同的首字母，作为索引列表
        List<String> indexList = new ArrayList<>();
        for (int i = 0; i < sortModelBaseList.size(); i++) {
            String letters = sortModelBaseList.get(i).getLetters();

            if (i == 0) {
                indexList.add(letters);
            } else {
                if (!sortModelBaseList.get(i - 1).getLetters().equals(letters)) {
                    indexList.add(letters);
                }
            }
        }
        return indexList;
    }

    private void modifyUserInfo(final SortModelCity city) {
        // The loading dialog stays up until the onFinish callback dismisses it.
        mDlgSubmit.show();

        RequestUserInfo requestUserInfo = new RequestUserInfo(this);
        requestUserInfo.setProvince(city.getProvince());
        requestUserInfo.setCity(city.getCity());
        HttpUtils.postJson(Consts.MODIFY_USER_INFO_PATH, requestUserInfo, new HttpUtils.ResultCallback<ResultBase>() {

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // After the server accepts the change, the locally stored user info is updated
                    // with the same province and city so it matches the server.
                    UserInfo userInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    userInfo.setProvince(city.getProvince());
                    userInfo.setCity(city.getCity());
                    DataManager.getInstance().saveUserInfo(mActivity, userInfo);
                    // RESULT_OK tells the caller the city changed; leaving through onViewClicked
                    // finishes without setting a result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onMyLocationChanged(final AMapLocationInfo aMapLocationInfo) {
        if (aMapLocationInfo != null && aMapLocationInfo.getProvince() != null) {
            // The location callback may arrive off the main thread, so the header text is set
            // through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCity = new SortModelCity();
                    mCity.setProvince(aMapLocationInfo.getProvince());
                    mCity.setCity(aMapLocationInfo.getCity());
                    mViewHolder.tvLocationNow.setText(mCity.getProvince() + " " + mCity.getCity());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener before super.onDestroy stops later location updates from reaching
        // this finished activity.
        LocationManager.getInstance().setMyLocationChangedListener(null);
        super.onDestroy();
    }

    /**
     * Holds the header row's views, bound once in init; the search, scroll and location code all
     * read them through mViewHolder.
     */
    static class ViewHolder {
        @BindView(R.id.edt_search)
        EditText edtSearch;
        @BindView(R.id.flyt_search)
        FrameLayout flytSearch;
        @BindView(R.id.llyt_search)
        LinearLayout llytSearch;
        @BindView(R.id.tv_location_now)
        TextView tvLocationNow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 适配器
     */
    public static class CitysAdapter extends BaseAdapter {

        private Activity mActivity;
        private List<SortModelCity> mDataList;

        /**
         * The list is kept by reference, so changes the activity makes to it appear after
         * notifyDataSetChanged.
         */
        public CitysAdapter(Activity activity, List<SortModelCity> dataList) {
            this.mActivity = activity;
            this.mDataList = dataList;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Rows are recycled: a new row is inflated and its holder stored as the tag only when
            // convertView is null, and reused rows take the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_select_citys, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SortModelCity city = mDataList.get(position);
            //根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                // Only the first row of each section shows its letter; for letters A, A, B, rows 0
                // and 2 show A and B while row 1 hides its letter with GONE, giving up its space.
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(city.getLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }

            viewHolder.tvCity.setText(city.getCity());
            return convertView;
        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        private int getSectionForPosition(int position) {
            // Returns the char code of the row's section letter, e.g. 66 for "B" and 35 for "#".
            return mDataList.get(position).getLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {
            // Scans from the top and returns the first row whose letter matches, so the cost grows
            // with the list size; -1 means no row has that letter.
            for (int i = 0; i < getCount(); i++) {
                char firstChar = mDataList.get(i).getLetters().charAt(0);
                if (section == firstChar) {
                    return i;
                }
            }

            return -1;
        }

        static class ViewHolder {
            @BindView(R.id.tv_letter)
            TextView tvLetter;
            @BindView(R.id.tv_city)
            TextView tvCity;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
