/*
 * Shows a candlestick chart for one trading pair, with a row of interval buttons and buy, sell,
 * reload and back actions. newInstance puts the two ids and two units into the arguments, and
 * onCreate reads them back. onBindView builds the interval list and the chart indices.
 * onLazyInitView then waits 250 ms and, if the user is logged in, requests interval 4. requestData
 * maps the selected interval to a type string and posts the chart request; on success, initData
 * fills the header labels and rebuilds the shared entrySet. When the chart highlights a point,
 * highLight writes that entry's values into coloured labels. The field click carries the selected
 * interval between the list, reloads and the adapter.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.EMainTab;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.assets.hangqing.adapter.TimeAdapter;
import com.seltador.bear.ec.main.assets.hangqing.entity.KLineEntity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decimalFormat.NumberUtil;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.wordplat.ikvstockchart.InteractiveKLineView;
import com.wordplat.ikvstockchart.KLineHandler;
import com.wordplat.ikvstockchart.drawing.KLineVolumeDrawing;
import com.wordplat.ikvstockchart.drawing.KLineVolumeHighlightDrawing;
import com.wordplat.ikvstockchart.drawing.MACDDrawing;
import com.wordplat.ikvstockchart.drawing.StockIndexYLabelDrawing;
import com.wordplat.ikvstockchart.entry.Entry;
import com.wordplat.ikvstockchart.entry.EntrySet;
import com.wordplat.ikvstockchart.entry.SizeColor;
import com.wordplat.ikvstockchart.entry.StockKLineVolumeIndex;
import com.wordplat.ikvstockchart.entry.StockMACDIndex;
import com.wordplat.ikvstockchart.marker.XAxisTextMarkerView;
import com.wordplat.ikvstockchart.marker.YAxisTextMarkerView;
import com.wordplat.ikvstockchart.render.KLineRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class HangQingDetailFragment extends BaseDelegate {

    AppCompatTextView tvGaoV, tvDiV, tvPrice, tvFuV, tvLoading, tvLiangV, tv_title;
    InteractiveKLineView kLineView;
    AppCompatTextView tvShow, tvMA, tvVolume, tvStockIndex;
    ConstraintLayout rlKline;
    RelativeLayout rlNothingLayout;
    RecyclerView rvTime;

    /**
     * The one entry set reused for every load; initData clears it before adding rows, so switching
     * interval replaces the chart data instead of appending to it.
     */
    private EntrySet entrySet = new EntrySet();
    private KLineRender kLineRender;
    private TimeAdapter timeAdapter;
    /**
     * Index into the hangqing_times list of labels; the default 4 matches the initial
     * requestData(4) call, which maps to "1hour". Item clicks change it, and tvLoading re-requests
     * it.
     */
    private int click = 4;
    /**
     * Filled only in initRv, which adds the resource array without clearing, so a second initRv
     * call would list every interval twice.
     */
    private List<String> datas = new ArrayList<>();
    private String currencyId;
    private String tokenId;
    private String currencyUnit;
    private String tokenUnit;

    @Override
    public Object setLayout() {
        return R.layout.activity_hangqing_detail;
    }

    /**
     * The keys written here must match the ones onCreate reads. The parameter order (tokenId,
     * currencyId, tokenUnit, currencyUnit) differs from the order of the puts, which does not
     * matter for a Bundle.
     */
    public static HangQingDetailFragment newInstance(String tokenId, String currencyId,
                                                     String tokenUnit, String currencyUnit) {
        HangQingDetailFragment fragment = new HangQingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tokenId", tokenId);
        bundle.putString("currencyId", currencyId);
        bundle.putString("currencyUnit", currencyUnit);
        bundle.putString("tokenUnit", tokenUnit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment whose arguments were never set, so this fragment
        // must be created through newInstance or these lines throw.
        tokenUnit = getArguments().getString("tokenUnit");
        currencyUnit = getArguments().getString("currencyUnit");
        currencyId = getArguments().getString("currencyId");
        tokenId = getArguments().getString("tokenId");
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Posts to the app handler with a 250 ms delay; the login check runs when the delay ends,
        // not at init time, and no request is made if it fails.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin()) {
                    requestData(4);
                }
            }
        }, 250);
    }

    private void initView() {
        // The title is currencyUnit then tokenUnit, e.g. "A/B", while the price labels in initData
        // append only tokenUnit.
        tv_title.setText(currencyUnit + "/" + tokenUnit);

        // Bottom padding is given in dp and converted to pixels; at density 2, 228 dp becomes 456
        // px and 108 dp becomes 216 px.
        tvVolume.setPadding(0, 0, 0, dpTopx(getContext(), 228));
        tvStockIndex.setPadding(0, 0, 0, dpTopx(getContext(), 108));
        initRv();
        initUI();
    }

    /**
     * Runs on the delayed callback after each successful request. It formats the total volume,
     * fills the low, high and price labels, and then either rebuilds the chart or shows the empty
     * layout. It returns early with no change on a null result, and also when tvLoading is null.
     */
    void initData(KLineEntity.ResultBean result) {
        if (result == null) return;
        entrySet.clearEntry();
        // Thousands separators are removed before parsing, e.g. "2,500,000" becomes 2500000.0; a
        // null or non-numeric total throws here.
        double volume = Double.parseDouble(result.getTotalVolume().replace(",", ""));
        // Million and thousand steps, e.g. 2500000 goes through stringFormat(2.5, 2) + " million"
        // and 4500 through stringFormat(4.5, 1) + " thousand"; values under 1000 use two decimals
        // with no suffix.
        String volumeNum = volume >= 1000000 ? NumberUtil.stringFormat(volume / 1000000, 2) +
                " million" : volume >= 1000 ? NumberUtil.stringFormat(volume / 1000, 1) + " thousand" :
                NumberUtil.stringFormat(volume, 2);
        // Languages that do not use thousand and million switch to steps of 100000000 and 10000
        // with the yi_yuan and wan_yuan1 strings; e.g. 250000 becomes stringFormat(25.0, 1) plus
        // the wan_yuan1 text.
        if (!MultiLanguageUtil.getInstance().isLangUseThousandMillion()) {
            volumeNum = volume >= 100000000 ? NumberUtil.stringFormat(volume / 100000000, 2) + Bears.getApplication().getString(R.string.yi_yuan) :
                    volume >= 10000 ? NumberUtil.stringFormat(volume / 10000, 1) + Bears.getApplication().getString(R.string.wan_yuan1) :
                            NumberUtil.stringFormat(volume, 2);
        }
        // Checked after the volume is parsed but before any view is touched, so with no bound
        // loading label the method leaves every view alone.
        if (tvLoading == null) return;
        tvLoading.setVisibility(View.GONE);
        tvLiangV.setText(volumeNum);
        tvDiV.setText(result.getLow() + tokenUnit);
        tvGaoV.setText(result.getHigh() + tokenUnit);
        tvPrice.setText(result.getLatestPriceMarket() + tokenUnit);
        // A null list would throw at size(); an empty list takes the else branch, which hides the
        // chart and shows the empty view.
        List<List<String>> kvlineData = result.getKvlineData();
        if (kvlineData.size() > 0) {
            tvMA.setVisibility(View.VISIBLE);
            rlNothingLayout.setVisibility(View.GONE);
            rlKline.setVisibility(View.VISIBLE);
            // Rows are added in the reverse of their received order. Column 0 is a timestamp in
            // seconds, multiplied by 1000 for the "MM/dd HH:mm:ss" label. Columns 1 to 5 go to
            // Entry in that order through verify.
            for (int i = kvlineData.size() - 1; i >= 0; i--) {
                long dataStr;
                try {
                    dataStr = Long.parseLong(kvlineData.get(i).get(0));
                } catch (Exception e) {
                    // A row whose timestamp fails to parse takes the timestamp of the row at i -
                    // 1, and the first row, which has none before it, takes 0.
                    dataStr = i > 0 ? Long.parseLong(kvlineData.get(i - 1).get(0)) : 0;
                    e.printStackTrace();
                }
                Entry entry = new Entry(verify(kvlineData.get(i).get(1)), verify(kvlineData.get(i).get(2)),
                        verify(kvlineData.get(i).get(3)), verify(kvlineData.get(i).get(4)),
                        verify(kvlineData.get(i).get(5)),
                        CommonUtils.longTime2String(dataStr * 1000, "MM/dd HH:mm:ss"));
                entrySet.addEntry(entry);
            }
            // Indicator values are computed once, after every entry is added and before the set is
            // handed to the view; highLight later reads the moving averages and MACD values it
            // produces.
            entrySet.computeStockIndex();
            kLineView.setEntrySet(entrySet);
            kLineView.notifyDataSetChanged();
        } else {
            tvMA.setVisibility(View.INVISIBLE);
            rlNothingLayout.setVisibility(View.VISIBLE);
            RelativeLayout rlEmpty = rlNothingLayout.findViewById(R.id.empty_view);
            rlEmpty.setVisibility(View.VISIBLE);
            rlKline.setVisibility(View.GONE);
        }
    }

    /**
     * Strips commas before parsing, e.g. "1,234.5" becomes 1234.5f; a null string throws at
     * contains, and non-numeric text throws NumberFormatException.
     */
    private float verify(String string) {
        if (string.contains(",")) {
            return Float.parseFloat(string.replace(",", ""));
        }
        return Float.parseFloat(string);
    }

    public static int dpTopx(Context context, float dpValue) {
        // dp值 * 屏幕密度
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds positive values to the nearest pixel, e.g.
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Adds two 110 dp sub-charts to the chart's render, volume first and then MACD, plus 12 dp
     * text markers for both axes. It hooks the highlight callback to highLight, and of the
     * callbacks set here only onHighlight does anything.
     */
    private void initUI() {
        kLineRender = (KLineRender) kLineView.getRender();
        int contentPaddingTop = dpTopx(getContext(), 10);
        int textSize = dpTopx(getContext(), 12);

        // The "3" in setPaddingTop below is a plain dp gap, unlike the MACD index, which reuses
        // the shared 10 dp contentPaddingTop.
        StockKLineVolumeIndex volumeIndex = new StockKLineVolumeIndex(dpTopx(getContext(), 110)); // 成交量指标
        volumeIndex.addDrawing(new KLineVolumeDrawing());   // 设置成交量的画图方式
        volumeIndex.addDrawing(new KLineVolumeHighlightDrawing());  // 设置十字线查看成交量时高亮其值的画图方式
        volumeIndex.setPaddingTop(dpTopx(getContext(), 3));  // 设置近期内容图的顶部与副图的顶部的距离
        kLineRender.addStockIndex(volumeIndex);

        StockMACDIndex macdIndex = new StockMACDIndex(dpTopx(getContext(), 110));   // MACD指标
        macdIndex.addDrawing(new MACDDrawing());
        macdIndex.addDrawing(new StockIndexYLabelDrawing());  // 设置指标Y值标签的画图方式
        macdIndex.addDrawing(new KLineVolumeHighlightDrawing());    // 设置十字线查看MACD指标的值
        macdIndex.setPaddingTop(contentPaddingTop);
        kLineRender.addStockIndex(macdIndex);

        kLineRender.addMarkerView(new YAxisTextMarkerView(textSize));
        kLineRender.addMarkerView(new XAxisTextMarkerView(textSize));

        kLineView.setEnableLeftRefresh(true);//K线左侧刷新可用与否
        kLineView.setEnableRightRefresh(false);//K线右侧刷新可用与否
        kLineView.setKLineHandler(new KLineHandler() {
            @Override
            public void onLeftRefresh() {
            }

            @Override
            public void onRightRefresh() {
            }

            @Override
            public void onSingleTap(MotionEvent e, float xValue, float yValue) {
            }

            @Override
            public void onDoubleTap(MotionEvent e, float xValue, float yValue) {
            }

            @Override
            public void onHighlight(Entry entry, int index, float xValue, float yValue) {
                //在这里进行是否十字线点击的数据呈现
                highLight();
            }

            @Override
            public void onCancelHighlight() {
            }
        });
    }

    /**
     * Writes the highlighted entry into four labels: the full open, high, low, close and volume
     * text in tvShow, and coloured text for the MA lines, volume averages and MACD. Returns with
     * the labels unchanged when nothing is highlighted.
     */
    private void highLight() {
        Entry entry = kLineView.getRender().getEntrySet().getHighlightEntry();
        if (entry == null) {
            return;
        }
        tvShow.setVisibility(View.VISIBLE);
        tvShow.setText(getString(R.string.hangqing_str, entry.getOpen(), entry.getHigh(), entry.getLow(), entry.getClose(), entry.getVolume()));
        SizeColor sizeColor2 = kLineView.getRender().getSizeColor();
        // The ma_highlight, volume_highlight and macd_highlight templates must contain at least
        // one '●' after formatting, or getSpannableString fails at strings[1].
        String ma = String.format(getResources().getString(R.string.ma_highlight), entry.getMa5(), entry.getMa10(), entry.getMa20());
        SpannableString ss = getSpannableString(ma, sizeColor2.getMa5Color(), sizeColor2.getMa10Color(), sizeColor2.getMa20Color());
        tvMA.setText(ss);

        String volume = String.format(getResources().getString(R.string.volume_highlight), entry.getVolumeMa5(), entry.getVolumeMa10());
        // The volume text gets colour 0 as its third colour; if the formatted text has exactly two
        // '●', that span starts at the end of the text and covers nothing.
        SpannableString ss2 = getSpannableString(volume, sizeColor2.getMa5Color(), sizeColor2.getMa10Color(), 0);
        tvVolume.setText(ss2);

        SpannableString ss3 = new SpannableString("");
        String macd = String.format(getResources().getString(R.string.macd_highlight), entry.getDiff(), entry.getDea(), entry.getMacd());
        SpannableString ss4 = getSpannableString(macd, sizeColor2.getDiffLineColor(), sizeColor2.getDeaLineColor(), sizeColor2.getMacdHighlightTextColor());
        tvStockIndex.setText(ss4);
    }

    // Colours the parts of the text after each '●' separator with a, b and c in turn
    private SpannableString getSpannableString(String string, int a, int b, int c) {
        // Worked case: "MA●5:1.0●10:2.0●20:3.0" splits into four parts, giving ls1 = 2, ls2 = 8,
        // ls3 = 15 and l = 22. So a covers "●5:1.0", b covers "●10:2.0" and c covers "●20:3.0".
        // Each coloured span includes its leading '●', the text before the first '●' stays
        // uncoloured, and any fourth or later part falls inside c's span.
        String[] strings = string.split("[●]");
        SpannableString ss = new SpannableString(string);
        int ls1 = strings[0].length();
        int ls2 = strings[1].length() + ls1 + 1;
        int l = string.length();
        ss.setSpan(new ForegroundColorSpan(a), ls1, ls2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (strings.length > 2) {
            int ls3 = ls2 + strings[2].length() + 1;
            ss.setSpan(new ForegroundColorSpan(b), ls2, ls3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(c), ls3, l, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(b), ls2, l, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    /**
     * Builds a horizontal list from the hangqing_times array and marks index click as selected. A
     * tap stores the new position in click, marks it in the adapter and requests that interval.
     */
    private void initRv() {
        datas.addAll(Arrays.asList(getResources().getStringArray(R.array.hangqing_times)));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTime.setLayoutManager(manager);
        timeAdapter = new TimeAdapter();
        rvTime.setAdapter(timeAdapter);
        timeAdapter.setNewData(datas);
        timeAdapter.setClick(click);
        timeAdapter.notifyDataSetChanged();
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                click = position;
                timeAdapter.setClick(click);
                timeAdapter.notifyDataSetChanged();
                requestData(position);
            }
        });
    }

    /**
     * Maps positions 0 to 10 onto type strings from "1min" to "3day"; any other position sends an
     * empty type. It asks for 1000 points for the pair, and the loading label shown here is hidden
     * again only by initData once a result arrives.
     */
    private void requestData(int position) {
        tvLoading.setVisibility(View.VISIBLE);
        String tempType = "";
        if (position == 0) {
            tempType = "1min";
        } else if (position == 1) {
            tempType = "5min";
        } else if (position == 2) {
            tempType = "15min";
        } else if (position == 3) {
            tempType = "30min";
        } else if (position == 4) {
            tempType = "1hour";
        } else if (position == 5) {
            tempType = "2hour";
        } else if (position == 6) {
            tempType = "4hour";
        } else if (position == 7) {
            tempType = "6hour";
        } else if (position == 8) {
            tempType = "12hour";
        } else if (position == 9) {
            tempType = "1day";
        } else if (position == 10) {
            tempType = "3day";
        }
        // The server's currencyId parameter takes this fragment's currencyId, and marketCurrencyId
        // takes tokenId.
        PostRequest request = OkGo.<String>post(CommonAPI.URL_KLine)
                .params("currencyId", currencyId)
                .params("marketCurrencyId", tokenId)
                .params("count", 1000);
        // Copied into a final local so the anonymous callback below can read it.
        final String finalTempType = tempType;
        request.params("type", tempType)
                .execute(new StringDataCallBack<KLineEntity>(getActivity(), this, KLineEntity.class) {
                    @Override
                    public void onSuccess(String backCode, String message, final KLineEntity data) {
                        super.onSuccess(backCode, message, data);

                        if (data != null) {
                            // A new Handler bound to the thread running onSuccess delays drawing
                            // by 250 ms; a null data object draws nothing and leaves the loading
                            // label visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("drawLines", finalTempType);
                                    initData(data.getResult());
                                }
                            }, 250);
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ignores rapid repeat taps, then posts EMainTab(2) right away. After 250 ms it posts an
     * ETradeCurrency with 0 as its first value plus the pair's ids and units, and pops this
     * fragment, so the pop happens after both events are posted.
     */
    void tvBuy() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        EMainTab eMainTab = new EMainTab(2);
        EventBusActivityScope.getDefault(_mActivity).post(eMainTab);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusActivityScope.getDefault(_mActivity).post(new ETradeCurrency(0, tokenId, currencyId, tokenUnit, currencyUnit));
                pop();
            }
        }, 250);
    }

    /**
     * Same sequence as tvBuy, except that the ETradeCurrency carries 1 as its first value instead
     * of 0.
     */
    void tvSell() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        EMainTab eMainTab = new EMainTab(2);
        EventBusActivityScope.getDefault(_mActivity).post(eMainTab);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusActivityScope.getDefault(_mActivity).post(new ETradeCurrency(1, tokenId, currencyId, tokenUnit, currencyUnit));
                pop();
            }
        }, 250);
    }

    /**
     * Reloads the highlighted interval.
     */
    void tvLoading() {//刷新K线
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Sets the label text back to the loading string before requesting, so a previous label
        // text is not left on screen during the reload.
        tvLoading.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.loading);
        // Reuses click, so the reload fetches whichever interval the list last marked, starting
        // with 4.
        requestData(click);
    }

    void ll_back() {//返回
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Closes this fragment, with the same fast double-click guard as the other actions.
        pop();
    }

}
