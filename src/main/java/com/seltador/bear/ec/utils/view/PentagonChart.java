/*
 * Draws a five-axis radar chart on a View: a regular pentagon outline with spokes, tick marks
 * labelled 20 to 100 along each spoke, an icon and a name beyond each corner, one filled polygon
 * per data series, and a legend in the top-left corner. onSizeChanged has to run before drawing,
 * because it computes the radius, the center point and the tick length that onDraw and its helpers
 * read. Callers supply corner labels through setItemData and series through setCurrent_position.
 * startAnimation then moves the shared value field from 0 to 1, and each frame scales every series
 * point by it, so polygons stay collapsed at the center until an animation runs.
 */
package com.seltador.bear.ec.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bears.util.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PentagonChart extends View {
    /**
     * Replaced by a new animator on every startAnimation call.
     */
    private ValueAnimator anim;
    /**
     * Number of equal divisions per spoke; with 5 the ticks sit at radius/5 steps and are labelled
     * 20, 40, 60, 80, 100, matching the 0 to 100 scale of series values.
     */
    int AVERAGE = 5;


    public PentagonChart(Context context) {
        super(context);
        init();
    }

    public PentagonChart(Context context,
                         AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }
    public PentagonChart(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //五个点，五个角
    int ANGLE_COUNT = 5;
    //正五边形的半径
    float radius;
    /**
     * Side length of each square color swatch in the legend, 15dp.
     */
    float desc_radius;
    /**
     * Outline path; onDraw adds one point per corner and then closes it.
     */
    Path rentagon_path;
    int edge_color;
    int inside_edge_color;
    int outside_text_color;
    Point point_center;//中心点
    Paint paint;
    Paint paint_outside_text;
    Paint paint_area;

    float line_width;
    //外文字和头像之间的间距,头像的直径
    float space_text_photo,photo_size;
    /**
     * Distance from a corner out to the icon center along the same ray: half the icon size divided
     * by sin(45°), the icon square's half-diagonal; a 16dp icon gives 8 / 0.7071 ≈ 11.3dp.
     */
    double point_to_photo;
    //小圆的半径
    float small_circle_radius;
    /**
     * Animation progress from 0 to 1; drawArea multiplies each series radius by it, and it stays 0
     * until startAnimation runs.
     */
    private float value;
    //每一个数据点
    private List<CurrentPosition> current_position;
    float inside_text_size;
    float outside_text_size;
    /**
     * Tick mark length, set in onSizeChanged to radius / 15.
     */
    float short_line_longth;

    private void init() {
        desc_radius = MyUtils.dip2px(getContext(),15);
        paint_area = new Paint();
        paint_area.setAntiAlias(true);
        paint_area.setStrokeWidth(MyUtils.dip2px(getContext(),(float)1.3));
        small_circle_radius = MyUtils.dip2px(getContext(),3);
        showData = new ArrayList<>();
        paint_outside_text = new Paint();
        // outside_text_size is still 0 here because it is only assigned further down; the size
        // actually used is applied again in onSizeChanged and in drawOutSideText.
        paint_outside_text.setTextSize(outside_text_size);
        outside_text_color = Color.BLACK;
        paint_outside_text.setColor(outside_text_color);
        paint_outside_text.setAntiAlias(true);
        paint_outside_text.setStyle(Paint.Style.STROKE);

        paint = new Paint();

        line_width = MyUtils.dip2px(getContext(), 1);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(line_width);
        // Both sizes start at 10sp converted to pixels; the setters below also convert their sp
        // argument to pixels.
        outside_text_size =inside_text_size = MyUtils.sp2px(getContext(), 10);
        paint.setTextSize(inside_text_size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        point_center = new Point();
        rentagon_path = new Path();
        // edge_color strokes the outer pentagon, while inside_edge_color colors the spokes and
        // ticks.
        edge_color = ContextCompat.getColor(getContext(), R.color.edge_color);
        inside_edge_color = ContextCompat.getColor(getContext(),R.color.text_color_999);
    }

    /**
     * Runs a single one-second pass from 0 to 1; each update stores the progress in value and
     * requests a redraw, which grows every series polygon outward from the center.
     */
    public void startAnimation(){
        anim = ValueAnimator.ofFloat(0,1);
        anim.setRepeatCount(0);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                //执行重绘
                postInvalidate();
            }
        });
        anim.start();
    }

    /**
     * One data series: its title appears in the legend, point_color strokes the outline, vertices
     * and legend border, and area_color fills the polygon and swatch. The list holds values on a 0
     * to 100 scale, index 0 at the top corner and then clockwise; drawArea reads indices 0 to 4.
     */
    public static class CurrentPosition {
        private List<Float> current_position;
        private String title;
        private int point_color;
        private int area_color;

        public CurrentPosition(String title, int point_color,
                               int area_color, List<Float> current_position) {
            this.title = title;
            this.point_color = point_color;
            this.area_color = area_color;
            this.current_position = current_position;
        }

        public List<Float> getCurrent_position() {
            return current_position;
        }

        public void setCurrent_position(List<Float> current_position) {
            this.current_position = current_position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the same list as getCurrent_position; drawArea reads the series through this
         * getter.
         */
        public List<Float> getData() {
            return current_position;
        }

        public void setData(List<Float> current_position) {
            this.current_position = current_position;
        }

        public int getPoint_color() {
            return point_color;
        }

        public void setPoint_color(int point_color) {
            this.point_color = point_color;
        }

        public int getArea_color() {
            return area_color;
        }

        public void setArea_color(int area_color) {
            this.area_color = area_color;
        }
    }

    /**
     * A null or empty list is ignored and the previous labels are kept; a non-empty list is
     * indexed by corner, so drawOutSideText reads entries 0 to 4. The view is not invalidated
     * here, so the change shows on the next draw.
     */
    public void setItemData(List<ItemData> data) {
        if (data != null && data.size() > 0) {
            showData = data;
        }
    }

    public List<CurrentPosition> getCurrent_position() {
        return current_position;
    }

    /**
     * Also does not invalidate; the series appear on the next redraw, for example one triggered by
     * startAnimation.
     */
    public void setCurrent_position(List<CurrentPosition> current_position) {
        this.current_position = current_position;
    }

    public float getInside_text_size() {
        return inside_text_size;
    }

    /**
     * Stores pixels; drawChildLine applies this size to the shared paint each time it draws a tick
     * label.
     */
    public void setInside_text_size(float inside_text_size) {
        this.inside_text_size = MyUtils.sp2px(getContext(),inside_text_size);
    }

    public float getOutside_text_size() {
        return outside_text_size;
    }

    /**
     * onSizeChanged overwrites this with 12sp whenever the view size changes, so a value set
     * before layout is replaced.
     */
    public void setOutside_text_size(float outside_text_size) {
        this.outside_text_size = MyUtils.sp2px(getContext(),outside_text_size);
    }

    /**
     * A corner label: the name is drawn beside the icon, and icon is a drawable resource id
     * decoded with BitmapFactory.
     */
    public static class ItemData {
        private String name;
        private int icon;

        public ItemData(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
    /**
     * Starts as an empty list from init, so drawOutSideText draws nothing until setItemData
     * supplies labels.
     */
    private List<ItemData> showData;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //外面的文字和头像之间的空间
        space_text_photo = MyUtils.dip2px(getContext(), 2);
        //头像的固定大小
        photo_size = MyUtils.dip2px(getContext(), 16);
        outside_text_size = MyUtils.sp2px(getContext(), 12);

        Rect outside_rect = new Rect();

        paint_outside_text.setTextSize(outside_text_size);
        // Reserves horizontal room from the width of a fixed three-character sample rather than
        // from the actual corner names.
        paint_outside_text.getTextBounds("管理型",0,3, outside_rect);

        point_to_photo = ((float)photo_size/2)/Math.sin(Math.PI/4);

        // Horizontal room needed outside a side corner: label width, icon size, the gap between
        // them, plus half an icon.
        float dist_from_outside_point_to_view = outside_rect.width() + photo_size + space_text_photo + ((float)photo_size/2);

        int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();

        // Integer arithmetic on the smaller content side; a 400×300 content box gives 300 * 9 / 20
        // = 135.
        radius = (contentWidth < contentHeight ? contentWidth : contentHeight) * 9 / 20;
        // Half of the width left after reserving label room on both sides. With width 400 and 60
        // reserved per side, (400 - 120) / 2 = 140, so the radius of 135 is kept.
        float left = (float) (contentWidth - ((float)2 * dist_from_outside_point_to_view)) / 2;
        radius = (left < radius ? left : radius);
        short_line_longth = radius / 15;
        // Center of the padded content box in view coordinates.
        int x = contentWidth / 2 + getPaddingLeft();
        int y = contentHeight / 2 + getPaddingTop();

        point_center.set(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画正五边形
        for (int i = 0; i < ANGLE_COUNT; i++) {
            //5个角 2 * PI / 5 意思是360度的5分之一的偏移角度
            double doubleValue = ((i * 2) * Math.PI) / ANGLE_COUNT;
            //radius * sin(angle) + centerX
            float x = (float) (radius * Math.sin(doubleValue) + point_center.x);
            //-radius * cos(angle) + centerY
            float y = (float) (-radius * Math.cos(doubleValue) + point_center.y);
            // Corner 0 is at angle 0, straight above the center; later corners go clockwise in 72°
            // steps.
            if (i == 0)
                rentagon_path.moveTo(x, y);
            else
                rentagon_path.lineTo(x, y);
            // 外文字和头像
            float dist = radius + (float) point_to_photo;
            // Icon and label center lie on the same ray as corner i, point_to_photo beyond it.
            float x_text_photo = (float) (dist * Math.sin(doubleValue) + point_center.x);
            float y_text_photo = (float) (-dist * Math.cos(doubleValue) + point_center.y);

            // Label index i matches corner i, so showData needs an entry for each of the five
            // corners.
            drawOutSideText(canvas, x_text_photo, y_text_photo, i);
            // Spokes use a 1dp stroke, then the width drops to 0.8dp before drawChildLine draws
            // the ticks with the same paint.
            paint.setColor(inside_edge_color);
            paint.setStrokeWidth(MyUtils.dip2px(getContext(), 1));
            canvas.drawLine(point_center.x, point_center.y, x, y, paint);
            paint.setStrokeWidth(MyUtils.dip2px(getContext(), (float) 0.8));
            drawChildLine(canvas, doubleValue);
        }
        // Closing joins corner 4 back to corner 0 before the outline is stroked on top of the
        // spokes.
        rentagon_path.close();
        paint.setStrokeWidth(MyUtils.dip2px(getContext(), (float) 1.3));
        paint.setColor(edge_color);
        canvas.drawPath(rentagon_path, paint);

        // Series are drawn in list order, so later ones paint over earlier ones.
        if (current_position != null && current_position.size() != 0) {
            int size = current_position.size();
            for (int i = 0; i < size; i++) {
                drawArea(canvas, current_position.get(i), i);
            }
            // The legend lists the series in reverse order, so with two series the second comes
            // first, then the first.
            List<CurrentPosition> p = new ArrayList<>();
            for (int i = size - 1; i >= 0; i--) {
                p.add(current_position.get(i));
            }
            for (int i = 0; i < size; i++) {
                drawAreaText(canvas, p.get(i), i);
            }
        }

    }

    /**
     * Draws legend row index: a rounded swatch filled with area_color and bordered with
     * point_color, then the title to its right in point_color. Row tops step by desc_radius plus
     * the 7dp margin: with 15dp swatches, row 0 spans 7 to 22dp and row 1 spans 29 to 44dp.
     */
    private void drawAreaText(Canvas canvas, CurrentPosition currentPosition, int index) {
        int x_margin_left = MyUtils.dip2px(getContext(), 7);
        int space_rect_to_text = MyUtils.dip2px(getContext(), 3);
        RectF rectF = new RectF(x_margin_left,(desc_radius + x_margin_left)*(index + 1) - desc_radius,
                x_margin_left + desc_radius,(desc_radius + x_margin_left)*(index + 1));
        float x_text = x_margin_left + desc_radius + (float)space_rect_to_text;
        float y_text ;
        paint_area.setTextSize(MyUtils.sp2px(getContext(), 14));
        Rect child_rect = new Rect();
        paint_area.getTextBounds(currentPosition.getTitle(), 0,
                currentPosition.getTitle().length(), child_rect);
        Paint.FontMetricsInt fontMetricsInt = paint_area.getFontMetricsInt();
        // Puts the text baseline at the row middle minus (bottom + top) / 2, which centers the
        // glyphs vertically; row 0's middle is 22 - 7.5 = 14.5dp.
        y_text = (int) ((2*((float)((x_margin_left + desc_radius)*(index + 1) - ((float)desc_radius/2)))
                -fontMetricsInt.bottom+fontMetricsInt.top)/2
                - fontMetricsInt.top );
        paint_area.setColor(currentPosition.getArea_color());
        paint_area.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, space_rect_to_text, space_rect_to_text, paint_area);
        paint_area.setColor(currentPosition.getPoint_color());
        paint_area.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, space_rect_to_text, space_rect_to_text, paint_area);
        // Text is filled with point_color, the color still set from the border stroke.
        paint_area.setStyle(Paint.Style.FILL);
        canvas.drawText(currentPosition.getTitle(), x_text, y_text, paint_area);
    }

    /**
     * Maps each value to a distance from the center of value / 100 * radius * animation progress;
     * 60 with radius 135 at full progress gives 81px. The polygon is filled, stroked, and each
     * vertex gets a small dot.
     */
    private void drawArea(Canvas canvas, CurrentPosition currentPosition, int index) {
        Path path = new Path();
        List<Map<String, Float>> children = new ArrayList<>();
        for (int i = 0; i < ANGLE_COUNT; i++) {
            float per_data = currentPosition.getData().get(i);
            double doubleValue = ((i * 2) * Math.PI) / ANGLE_COUNT;
            float x, y;

            float per_data_size = per_data / 100 * radius;
            x = (float) ((value * per_data_size) * Math.sin(doubleValue) + point_center.x);

            y = (float) ((-value * per_data_size) * Math.cos(doubleValue) + point_center.y);

            if (i == 0)
                path.moveTo(x, y);
            else
                path.lineTo(x, y);
            // Vertices are kept so the dots can be drawn after the polygon, on top of its outline.
            Map<String, Float> map = new HashMap<>();
            map.put("x", x);
            map.put("y", y);
            children.add(map);
        }
        path.close();
        paint_area.setColor(currentPosition.getArea_color());
        paint_area.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint_area);

        paint_area.setColor(currentPosition.getPoint_color());
        paint_area.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint_area);

        // Dots are filled in point_color, the color set for the outline stroke.
        paint_area.setStyle(Paint.Style.FILL);
        for (int i = 0; i < children.size(); i++)
            canvas.drawCircle(children.get(i).get("x"), children.get(i).get("y"), small_circle_radius, paint_area);
    }

    private void drawOutSideText(Canvas canvas, float x_text_photo, float y_text_photo, int index) {
        // Returns before decoding anything when no labels were supplied.
        if (showData == null || showData.size() == 0)
            return;
        // Decodes the icon resource on every draw; drawBitmap below scales it into the photo_size
        // square.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), showData.get(index).getIcon());
        float photo_left = x_text_photo - ((float) photo_size / 2);
        float photo_top = y_text_photo - ((float) photo_size / 2);
        float photo_right = x_text_photo + ((float) photo_size / 2);
        float photo_bottom = y_text_photo + ((float) photo_size / 2);

        RectF photo_rect = new RectF(photo_left, photo_top, photo_right, photo_bottom);
        //文字的范围
        Rect outside_rect = new Rect();
        paint_outside_text.setTextSize(outside_text_size);
        String outside_hint = showData.get(index).getName();
        paint_outside_text.getTextBounds(outside_hint, 0, outside_hint.length(), outside_rect);

        // Labels for corners left of the center go to the left of the icon and the rest to the
        // right, so text extends away from the chart.
        if (point_center.x > x_text_photo) {
            canvas.drawText(outside_hint, photo_left - outside_rect.width() - space_text_photo, y_text_photo + (outside_rect.height() / 2) - space_text_photo, paint_outside_text);
        } else if (point_center.x <= x_text_photo){
            canvas.drawText(outside_hint, photo_right + space_text_photo, y_text_photo + (outside_rect.height() / 2) - space_text_photo, paint_outside_text);
        }
        canvas.drawBitmap(bitmap, null, photo_rect, paint_outside_text);
    }

    /**
     * Draws the tick marks and numeric labels along one spoke at the given angle. Each tick is
     * centered on the spoke and perpendicular to it, spanning x ± half-length·cos and y ±
     * half-length·sin. Each label is shifted 1.8 tick lengths along that same perpendicular.
     */
    private void drawChildLine(Canvas canvas, double doubleValue) {
        float short_line_startX = (float) (short_line_longth * 0.5 * Math.sin(doubleValue));
        float short_line_startY = (float) (short_line_longth * 0.5 * Math.cos(doubleValue));
        float text_marginTop = (float) (short_line_longth * 1.8 * Math.sin(doubleValue));
        float text_marginLeft = (float) (short_line_longth * 1.8 * Math.cos(doubleValue));
        for (int i = 1; i <= AVERAGE; i++) {
            float dist = (float) (radius * i / AVERAGE);
            float x = (float) (dist * Math.sin(doubleValue) + point_center.x);
            float y = (float) (-dist * Math.cos(doubleValue) + point_center.y);
            // The last division falls on the corner itself, which the outline already marks, so no
            // tick is drawn there.
            if (i != AVERAGE) {
                canvas.drawLine(x - short_line_startY, y - short_line_startX, x + short_line_startY, y + short_line_startX, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // Labels are 20·i, giving 20 to 100 for five divisions.
            String text = 20 * i + "";
            Rect child_rect = new Rect();
            paint.setTextSize(inside_text_size);
            paint.getTextBounds(text, 0, text.length(),child_rect);
            canvas.drawText(text, x + text_marginLeft - child_rect.width() / 2, y + text_marginTop + child_rect.height() / 2, paint);
        }
        // Restores stroke style so the spoke and outline drawing that follows in onDraw is not
        // filled.
        paint.setStyle(Paint.Style.STROKE);
    }
}
