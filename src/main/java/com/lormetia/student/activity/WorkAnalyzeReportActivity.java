/*
 * Loads a student's homework report for the "classId" extra, shows the average, highest and lowest
 * scores, and plots each homework score as a line chart. The chart is only configured and filled
 * when the report has at least one result. initChart sets up axes, labels and animation;
 * showLineChart builds one data set from the results. setChartFillDrawable then adds a gradient
 * under the line, and a zoom step sets the visible window. A failed request hides the content and
 * shows the empty layout.
 */
package com.lormetia.student.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.utils.ResHelper;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.response.WorkAnalyzeReportResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业分析学生报告
 */
public class WorkAnalyzeReportActivity extends BaseActivity implements View.OnClickListener {

    private LineChart mLineChart;
    private XAxis xAxis;                //X轴
    private YAxis leftYAxis;            //左侧Y轴
    private YAxis rightYaxis;           //右侧Y轴
    private Legend legend;              //图例
    private LimitLine limitLine;        //限制线
    private TextView mTvAvgscore;
    private TextView mTvMaxscore;
    private TextView mTvMinscore;
    private Button mBtnShare;
    private WorkAnalyzeReportResponse mReportResponse;
    /**
     * Shared with the X-axis label formatter, which reads finish times from it by entry index, so
     * it must hold the same list that showLineChart plotted.
     */
    private List<WorkAnalyzeReportResponse.HomeworkResultsBean> mAnalyzeDatas;
    private LinearLayout mLlContent;
    private LinearLayout mLlEmpy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_analyze_report);
        initView();
        initData();
    }

    private void initView() {
        mLineChart = (LineChart) findViewById(R.id.line_chart);
        mTvAvgscore = (TextView) findViewById(R.id.tv_avgscore);
        mTvMaxscore = (TextView) findViewById(R.id.tv_maxscore);
        mTvMinscore = (TextView) findViewById(R.id.tv_minscore);
        mBtnShare = (Button) findViewById(R.id.btn_share);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mLlEmpy = (LinearLayout) findViewById(R.id.ll_empy);
        mBtnShare.setOnClickListener(this);

        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        getTopbar().setTitle("作业分析报告");
        getTopbar().setTitleColor(R.color.c333333);

    }

    private void initData() {
        String classId = getIntent().getStringExtra("classId");
        // Without a class id no request is sent, so neither doSuccess nor doFaild runs and the
        // layout stays as inflated.
        if (TextUtils.isEmpty(classId)) return;
        StudentRequestCenter.getStudentHomeReport(classId, this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        if (TextUtils.equals(url, "/homework/getStudentHomeReport")) {
            mReportResponse = JSON.parseObject(response.getData(), WorkAnalyzeReportResponse.class);
            if (mReportResponse != null) {
                mTvAvgscore.setText(String.valueOf(mReportResponse.getAvgScore()));
                mTvMaxscore.setText(String.valueOf(mReportResponse.getMaxScore()));
                mTvMinscore.setText(String.valueOf(mReportResponse.getMinScore()));
                mAnalyzeDatas = mReportResponse.getHomeworkResults();
                // A null or empty result list leaves the chart unconfigured and without data. The
                // three score texts are still set.
                if (mAnalyzeDatas != null&&mAnalyzeDatas.size()>0) {
                    initChart();
                    showLineChart(mAnalyzeDatas, "分数统计", ResHelper.getColor(R.color.cfd9365));
                    setChartFillDrawable(getResources().getDrawable(R.drawable.fade_fbf1ea_fbe3d9));
                    // On a chart that has not been zoomed (scaleX truncates to 1), it zooms to 3x
                    // horizontally around the center, so about a third of the points show and the
                    // rest are reached by dragging. Otherwise it stops any fling and resets to the
                    // full view.
                    if ((int) mLineChart.getScaleX() == 1) {
                        mLineChart.zoomToCenter(3f, 1f);
                    } else {
                        ((BarLineChartTouchListener) mLineChart.getOnTouchListener()).stopDeceleration();
                        mLineChart.fitScreen();
                    }
                    mLineChart.invalidate();
                }
            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable httpTrowable, String url) {
        // Any failed request on this screen hides the report content and shows the empty layout.
        mLlContent.setVisibility(View.GONE);
        mLlEmpy.setVisibility(View.VISIBLE);
        return super.doFaild(httpTrowable, url);
    }

    /**
     * 图表初始化
     */
    private void initChart() {
        //关闭描述表信息
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        //边框颜色
        mLineChart.setBorderColor(Color.RED);
        //x,y轴背景色为透明
        mLineChart.setGridBackgroundColor(0);
        // A grid background colour of 0 is fully transparent, so drawing the grid background adds
        // no visible fill.
        mLineChart.setDrawGridBackground(true);
        mLineChart.setDrawBorders(false);
        //可以拖拽，不可以缩放
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);//是否可以缩放
        //可触摸
        mLineChart.setTouchEnabled(true);
        //曲线从底部开始弹出动画
        mLineChart.animateY(2500);
        //坐标轴从左向右播放动画
        mLineChart.animateX(1500);

        xAxis = mLineChart.getXAxis();
        leftYAxis = mLineChart.getAxisLeft();
        rightYaxis = mLineChart.getAxisRight();

        // 不绘制格网线
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);

        //隐藏左右Y轴
        rightYaxis.setEnabled(false);
        leftYAxis.setEnabled(false);

        //设置格网横线是虚线，前面三个值，一个是虚线的实线部分长度，一个是虚线间隙的长度，第三个值应该是偏移量
        leftYAxis.enableGridDashedLine(10, 10, 0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴的最小值为0
        xAxis.setAxisMinimum(0f);
        //设置间隔
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);
        /**
         * 不重写为1,2,3,4...显示，重写后显示集合内对应元素的完成日期
         */
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // X values are entry indices. Out-of-range values and entries without a finish
                // time get an empty label; otherwise the label is month-day from that entry's
                // finish time.
                int i = (int) value;
                if (i<0||i>=mAnalyzeDatas.size()) return "";
                i %= mAnalyzeDatas.size();
                if (i >= 0) {
                    Long finshTime = mAnalyzeDatas.get(i).getFinshTime();
                    if (finshTime==null){
                        return "";
                    }
                    final Date date = new Date(finshTime);
                    // Date.getMonth is zero-based, hence the +1 below. For example, month index 2
                    // prints as 3, giving "3-5" for day 5.
                    int month = date.getMonth();
                    int date1 = date.getDate();
                    return month + 1 + "-" + date1;
                }
                return "";
            }
        });

        leftYAxis.setLabelCount(2);
        // Asks for one label per result, unforced. Together with granularity 1 this keeps labels
        // on whole indices so each maps to one entry.
        xAxis.setLabelCount(mAnalyzeDatas.size(), false);
        xAxis.setGranularityEnabled(true);
        //纵坐标从0开始
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);

        //图例设置（不显示）
        legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend is styled above but then disabled, so none of those settings show.
        legend.setEnabled(false);

    }

    public void setChartFillDrawable(Drawable drawable) {
        // Only acts once showLineChart has set data. It styles the first and only data set, which
        // showLineChart creates.
        if (mLineChart.getData() != null && ((LineData) mLineChart.getData()).getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) ((LineData) mLineChart.getData()).getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            mLineChart.invalidate();
        }
    }


    /**
     * 初始化数据集
     *
     * @param lineDataSet 初始化数据集
     * @param color       颜色
     * @param mode        曲线模式
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);

        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // A null mode falls back to a cubic bezier curve; showLineChart always passes that mode
        // explicitly anyway.
        if (mode == null) {
            //设置曲线展示为圆滑曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point values are drawn with the suffix shown, e.g. a score of 85 draws as
                // "85.0分", because the float is concatenated as is.
                return value + "分";
            }
        });
        //是否绘制线条上的文字
        lineDataSet.setDrawValues(true);
    }

    /**
     * 绘制曲线
     *
     * @param listEntity 数据源
     * @param lineName   曲线名称
     * @param color      曲线颜色
     */
    public void showLineChart(List<WorkAnalyzeReportResponse.HomeworkResultsBean> listEntity, String lineName, int color) {
        List<Entry> values = new ArrayList<>();
        // Each result becomes an entry whose x is its list index and whose y is its score. The
        // X-axis formatter depends on this index-to-entry mapping.
        for (int i = 0; i < listEntity.size(); i++) {
            WorkAnalyzeReportResponse.HomeworkResultsBean entity = listEntity.get(i);
            float score = entity.getScore();
            values.add(new Entry(i, score));
        }
        // create a dataset and give it a type
        LineDataSet lineDataSet1 = new LineDataSet(values, lineName);
        //初始化数据集
        initLineDataSet(lineDataSet1, color, LineDataSet.Mode.CUBIC_BEZIER);
        LineData data = new LineData(lineDataSet1);
        mLineChart.setData(data);
    }

    /**
     * yyyyMMdd格式转换成MM-dd格式
     *
     * @param timeC yyyyMMdd格式的日期
     * @return 返回MM-dd类型的日期字符串，解析失败返回空串
     */
    public static String formatDate(String timeC) {
        // For an input such as "20230105" the result is "01-05"; input that does not parse prints
        // the stack trace and returns the empty string.
        SimpleDateFormat oldF = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat newF = new SimpleDateFormat("MM-dd");
        String newD = "";
        try {
            Date date = oldF.parse(timeC);
            newD = newF.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newD;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share button is registered in initView, and this case does nothing.
            case R.id.btn_share:
                break;
        }
    }
}
