/*
 * Builds a two-level expandable menu of groups and their child items, with every row view created
 * in code instead of inflated. Groups added through addGroup are kept as fixed headers.
 * updateItems rebuilds combinedItems as those headers followed by the caller's list, then tells
 * the adapter to redraw. The click listeners look up rows in combinedItems by the positions the
 * list reports, so the adapter must be given that same list for the two to agree. The nested
 * drawables and ColorHelper supply the arrow, the circle behind it and the pressed and focused
 * shades of child rows, and the list view is subclassed so it can share vertical scrolling with
 * its parent.
 */
package app.category.expandable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class ExpandableCategoryMenu {
        public Context context;
        /**
         * Created in the constructor with the scroll hand-off overrides; ItemLongClickListener
         * converts its flat positions to packed ones.
         */
        public ExpandableListView listView;
        public ViewGroup parent;
        /**
         * Fixed groups added by addGroup; they come first in combinedItems after each updateItems
         * call.
         */
        public ArrayList<CategoryGroup> headerItems = new ArrayList<>();
        /**
         * Groups in display order: headerItems, then the list last given to updateItems. Listeners
         * index it by group position, so it must match what the adapter shows.
         */
        public ArrayList<CategoryGroup> combinedItems = new ArrayList<>();
        /**
         * The list most recently passed to updateItems, held as the same object the caller passed.
         */
        public ArrayList<CategoryGroup> extraItems = new ArrayList<>();
        /**
         * Not created here; it must be assigned before updateItems runs, since that method calls
         * notifyDataSetChanged on it.
         */
        public CategoryAdapter adapter;
        /**
         * Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 30 px. Callers
         * truncate the float with an int cast.
         */
        public float dpToPx(float dp){
                return dp * (((float)context.getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT);
        }
        /**
         * Filled circle centred in its bounds, drawn behind the arrow of an expanded group.
         */
        public static class CircleDrawable extends Drawable{
                public Paint paint = new Paint();
                private Path path = new Path();
                public int color;
                public CircleDrawable(int color){
                        this.color = color;
                }
                @Override
                public void draw(Canvas canvas) {
                        int centerX = getBounds().width() / 2;
                        int centerY = getBounds().height() / 2;
                        // The radius is half the smaller centre offset, so a quarter of the
                        // shorter side: bounds of 100 by 60 give centre (50, 30) and radius 15.
                        int radius;
                        if(centerY > centerX) radius = centerX / 2;
                        else radius = centerY / 2;
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(color);
                        canvas.drawCircle(centerX,centerY,radius,paint);
                }

                @Override
                public void setAlpha(int alpha) {

                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {

                }

                @Override
                public int getOpacity() {
                        return PixelFormat.TRANSLUCENT;
                }
        }
        /**
         * Single-color chevron drawn in group rows that have children; the row rotates its view by
         * 180 degrees for the expanded state.
         */
        public static class ArrowDrawable extends Drawable{
                public Paint paint = new Paint();
                public Path path = new Path();
                public int color;
                public ArrowDrawable(int color){
                        this.color = color;
                }
                @Override
                public void draw(Canvas canvas) {
                        paint.setAntiAlias(true);
                        paint.setPathEffect(null);
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setDither(true);
                        paint.setStrokeJoin(Paint.Join.ROUND);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(5f);
                        // The tip sits four fifths of the way down and centred across; the integer
                        // division runs first, so bounds of 50 by 50 give y 40 and centerX 25.
                        int y = getBounds().height() / 5 * 4;
                        int centerX = getBounds().width() / 2;
                        // Left and right strokes of the arrow, drawn point by point upwards from the tip
                        for(int x = 0; x < getBounds().height() / 5 * 8 && x < getBounds().width() / 5 * 2; x++) {
                                // x stops below the smaller of height/5*8 and width/5*2: bounds of
                                // 50 by 50 allow 20 steps, so the last left point is (6, 21).
                                path.moveTo(centerX - x, y - x);
                                path.lineTo(centerX - x, y - x);
                        }
                        // Mirror of the loop above, stepping right instead of left.
                        for(int x = 0; x < getBounds().height() / 5 * 8 && x < getBounds().width() / 5 * 2; x++){
                                path.moveTo(centerX + x, y - x);
                                path.lineTo(centerX + x, y - x);
                        }
                        path.close();
                        canvas.drawPath(path,paint);
                }

                @Override
                public void setAlpha(int alpha) {

                }

                @Override
                public void setColorFilter(ColorFilter colorFilter) {

                }

                @Override
                public int getOpacity() {
                        return PixelFormat.TRANSLUCENT;
                }
        }
        /**
         * Derives lighter or darker shades of a child row's background for its pressed, focused
         * and ripple states; cornerRadius is only a holder that getChildView sets and reads back.
         */
        public class ColorHelper{
                public int cornerRadius;
                // Lightens the color when every channel stays below 255, otherwise darkens it
                public final int adjust(int color, double mult){
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        // Lightening is used only if all three channels pass; otherwise all three
                        // are darkened, so one shade never mixes both directions.
                        boolean canLighten = canLighten(red, mult) && canLighten(green, mult) && canLighten(blue, mult);
                        if(canLighten){
                                red = lighten(Color.red(color), mult);
                                green = lighten(Color.green(color), mult);
                                blue = lighten(Color.blue(color), mult);
                                return Color.argb(Color.alpha(color), red, green, blue);
                        }
                        red = darken(Color.red(color), mult);
                        green = darken(Color.green(color), mult);
                        blue = darken(Color.blue(color), mult);
                        return Color.argb(Color.alpha(color), red, green, blue);
                }
                /**
                 * Reads its argument as a packed color and checks that each channel, times (1 +
                 * mult), stays below 255.
                 */
                public final boolean canLighten(int color, double mult){
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        return red + (red * mult) < 255 && green + (green * mult) < 255 && blue + (blue * mult) < 255;
                }
                /**
                 * Scales a channel up by mult and caps it at 255: 200 with 0.2 gives 240, and 230
                 * with 0.2 gives 276, which becomes 255. The += narrows the double sum back to
                 * int.
                 */
                public final int lighten(int color, double mult){
                        color += color * mult;
                        return (int) Math.min(color, 255);
                }
                /**
                 * Scales a channel down by mult and floors it at 0: 200 with 0.2 gives 160.
                 */
                public final int darken(int color, double mult){
                        color -= color * mult;
                        return (int) Math.max(color, 0);
                }
        }
        /**
         * Round-cornered fill used for the states of a child row background; the drawn rectangle
         * is recomputed on every bounds change, pulled in by inset on each side.
         */
        public class RoundedRectDrawable extends Drawable{
                public final Paint paint;
                public final float radius;
                public final RectF bounds = new RectF();
                public final int inset;
                public RoundedRectDrawable(int color, float cornerRadius, int inset) {
                        this.radius = cornerRadius;
                        paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(color);
                        this.inset = inset;
                }
                @Override
                public void draw(Canvas canvas) {
                        canvas.drawRoundRect(bounds,
                                radius, radius, paint);
                }
                @Override
                public void onBoundsChange(Rect bounds) {
                        super.onBoundsChange(bounds);
                        // Only width and height are used, with the rectangle starting at inset:
                        // inset 4 on a 100 by 40 area gives (4, 4, 96, 36).
                        this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);
                }
                @Override
                public void setAlpha(int alpha) {
                        paint.setAlpha(alpha);
                }
                @Override
                public void setColorFilter(ColorFilter colorFilter) {
                        paint.setColorFilter(colorFilter);
                }
                @Override
                public int getOpacity() {
                        return PixelFormat.TRANSLUCENT;
                }
        }
        /**
         * Serves the groups and their children to the ExpandableListView; every view is built anew
         * from the group and item fields.
         */
        public class CategoryAdapter extends BaseExpandableListAdapter{
                /**
                 * Held by reference, so changes to this list show once notifyDataSetChanged is
                 * called.
                 */
                public ArrayList<CategoryGroup> groups;

                public CategoryAdapter(ArrayList<CategoryGroup> groups){
                    this.groups = groups;
                }

                @Override
                public int getGroupCount() {
                    return groups.size();
                }

                @Override
                public int getChildrenCount(int groupPosition) {
                    return groups.get(groupPosition).children.size();
                }

                @Override
                public Object getGroup(int groupPosition) {
                    return groups.get(groupPosition);
                }

                @Override
                public Object getChild(int groupPosition, int childPosition) {
                    return groups.get(groupPosition).children.get(childPosition);
                }

                /**
                 * Ids are just positions, so they change when rows move; hasStableIds reports
                 * false to match.
                 */
                @Override
                public long getGroupId(int groupPosition) {
                    return groupPosition;
                }

                /**
                 * Child ids repeat across groups, since they are only the child position.
                 */
                @Override
                public long getChildId(int groupPosition, int childPosition) {
                    return childPosition;
                }

                @Override
                public boolean hasStableIds() {
                    return false;
                }

                /**
                 * Builds a fresh row on each call without reusing the passed view: an icon, a bold
                 * title that takes the remaining width and, for groups with children, a circle
                 * that holds the arrow.
                 */
                @Override
                public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

                    CategoryGroup categoryGroup = groups.get(groupPosition);

                    int spacing;

                    spacing = (int) dpToPx(10);
                    LinearLayout rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.CENTER);

                    ImageView icon = new ImageView(context);
                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams((int)dpToPx(30), (int)dpToPx(30));
                    iconLayoutParams.setMargins(spacing, spacing, spacing, spacing);
                    icon.setLayoutParams(iconLayoutParams);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    icon.setImageBitmap(categoryGroup.icon);
                    // Tints with the text color only when showIcon is set; otherwise the bitmap
                    // keeps its own colors.
                    if(categoryGroup.showIcon) ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(categoryGroup.textColor));
                    rowLayout.addView(icon);
                    TextView text = new TextView(context);
                    text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    text.setText(categoryGroup.title);
                    text.setTextColor(categoryGroup.textColor);
                    text.setTypeface(null, Typeface.BOLD);
                    text.setPadding(spacing, spacing, spacing, spacing);
                    rowLayout.addView(text);
                    // Groups without children get no arrow and no expanded background.
                    if (categoryGroup.children.size() > 0) {
                        spacing = (int) dpToPx(10);
                        int vSpacing = (int) dpToPx(5);

                        LinearLayout.LayoutParams linearLayoutParams =
                                new LinearLayout.LayoutParams((int)dpToPx(45), (int)dpToPx(45));

                        linearLayoutParams.setMargins(spacing,vSpacing,spacing,vSpacing);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(linearLayoutParams);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        linearLayout.setPadding(vSpacing,vSpacing,vSpacing,vSpacing);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);

                        ImageView acIndicator = new ImageView(context);
                        acIndicator.setPadding(spacing, spacing, spacing, spacing);
                        params.gravity = Gravity.CENTER;
                        acIndicator.setLayoutParams(params);
                        acIndicator.setAdjustViewBounds(true);
                        acIndicator.setTag("arrow");
                        acIndicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        acIndicator.setImageDrawable(new ArrowDrawable(categoryGroup.textColor));
                        // Rotation shows the state: 0 degrees when collapsed, 180 when expanded.
                        if(isExpanded){
                                acIndicator.setRotation(180);
                        }else{
                                acIndicator.setRotation(0);
                        }
                        linearLayout.addView(acIndicator);
                        rowLayout.addView(linearLayout);


                        // When expanded, the circle takes the first child's background color,
                        // which the size check above makes sure exists, and the row takes
                        // childBackground; a collapsed row gets no background.
                        if(isExpanded){
                            linearLayout.setBackground(new CircleDrawable(categoryGroup.children.get(0).backgroundColor));
                            rowLayout.setBackgroundColor(categoryGroup.childBackground);
                        }
                    }

                    return rowLayout;
                }

                /**
                 * Builds a child row inside an outer #f5f5f5 strip, gives it a rounded background
                 * that reacts to touch, then fades and scales it in.
                 */
                @Override
                public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
                    CategoryItem child = groups.get(groupPosition).children.get(childPosition);

                    int spacing;

                    spacing = (int) dpToPx(10);

                    LinearLayout surroundLayout = new LinearLayout(context);
                    surroundLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    surroundLayout.setOrientation(LinearLayout.HORIZONTAL);
                    surroundLayout.setGravity(Gravity.CENTER);
                    surroundLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));

                    LinearLayout rowLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // These margins are raw pixels, not passed through dpToPx like the other
                    // sizes.
                    rowLayoutParams.setMargins(50, 10, 50, 10);
                    rowLayout.setGravity(Gravity.CENTER);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowLayoutParams);
                    surroundLayout.addView(rowLayout);

                    // Shades come from the item's background, 0.2 for pressed and ripple and 0.4
                    // for focused. The default #ebebeb comes out darker: each 235 channel drops to
                    // 188 at 0.2 and to 141 at 0.4.
                    ColorHelper colorHelper = new ColorHelper();
                    int bgColor = child.backgroundColor;
                    int bgDeep = colorHelper.adjust(child.backgroundColor, .2);
                    int bgFocused = colorHelper.adjust(child.backgroundColor, .4);
                    int rippleColor = colorHelper.adjust(child.backgroundColor, .2);
                    colorHelper.cornerRadius = 100;

                        Drawable ripple;
                        // Before Lollipop there is no RippleDrawable, so a state list swaps solid
                        // rounded fills. States are tried in order, so pressed wins over focused
                        // and the empty state set is the fallback.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                                StateListDrawable stateListDrawable = new StateListDrawable();
                                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new RoundedRectDrawable(bgDeep,
                                        colorHelper.cornerRadius, 0));
                                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new RoundedRectDrawable(bgFocused,
                                        colorHelper.cornerRadius, 0));
                                stateListDrawable.addState(new int[0], new RoundedRectDrawable(bgColor,
                                        colorHelper.cornerRadius, 0));

                                ripple = stateListDrawable;
                        }else{
                                ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);

                                // Eight radii, an x and y pair for each of the four corners, all
                                // 100 px.
                                float[] outerRad = new float[8];
                                Arrays.fill(outerRad, colorHelper.cornerRadius);

                                RoundRectShape r  = new RoundRectShape(outerRad, null, null);

                                ShapeDrawable shapeDrawable = new ShapeDrawable(r);
                                shapeDrawable.getPaint().setColor(bgColor);

                                // The ShapeDrawable is the mask that keeps the ripple inside the
                                // rounded shape; the RoundedRectDrawable is the visible content.
                                ripple = new RippleDrawable(colorStateList, new RoundedRectDrawable(bgColor,
                                        colorHelper.cornerRadius, 0), shapeDrawable);
                        }
                        rowLayout.setBackground(ripple);

                    ImageView icon = new ImageView(context);
                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams((int)dpToPx(30), (int)dpToPx(30));
                    iconLayoutParams.setMargins(spacing, spacing, spacing, spacing);
                    icon.setLayoutParams(iconLayoutParams);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    icon.setImageBitmap(child.icon);
                    if(child.showIcon) ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(child.textColor));
                    rowLayout.addView(icon);
                    TextView text = new TextView(context);
                    text.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    text.setText(child.title);
                    text.setTextColor(child.textColor);
                    text.setPadding(spacing, spacing, spacing, spacing);
                    rowLayout.addView(text);
                    final float scaleFrom = 0.9f;
                    final float scaleTo = 1f;
                    final float alphaFrom = 0.0f;
                    final float alphaTo = 1f;

                    // Each child starts transparent at 90% scale and animates to full over 200 ms,
                    // so rows fade in whenever the adapter rebuilds them.
                    rowLayout.setAlpha(alphaFrom);
                    rowLayout.setScaleX(scaleFrom);
                    rowLayout.setScaleY(scaleFrom);
                    rowLayout.animate()
                            .alpha(alphaTo).scaleX(scaleTo).scaleY(scaleTo)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .setDuration(200);
                    return surroundLayout;
                }

                @Override
                public boolean isChildSelectable(int groupPosition, int childPosition) {
                    return true;
                }
            }
            /**
             * One top-level row: GroupClickListener runs clickAction on tap and
             * ItemLongClickListener uses itemAction for the long-press bookmark dialog.
             */
            public class CategoryGroup {
                public String title;
                public Bitmap icon;
                public ItemAction itemAction;
                public ClickAction clickAction = null;
                public ArrayList<CategoryItem> children = new ArrayList<>();
                public int textColor = Color.BLACK;
                /**
                 * Row background applied only while the group is expanded.
                 */
                public int childBackground = Color.parseColor("#f5f5f5");
                public boolean showIcon = true;
                /**
                 * Loads the drawable resource and flattens it to a bitmap at once, so context must
                 * already be set.
                 */
                public CategoryGroup(String title, int draw){
                    this.title = title;
                    icon = toBitmap(context.getResources().getDrawable(draw));
                    children = new ArrayList<>();
                }
                public CategoryGroup(String title, Bitmap icon){
                    this.title = title;
                    this.icon = icon;
                    children = new ArrayList<>();
                }
                /**
                 * Returns a BitmapDrawable's own bitmap when it has one; otherwise draws the
                 * drawable into a new ARGB_8888 bitmap of its intrinsic size.
                 */
                public Bitmap toBitmap(Drawable drawable){
                    Bitmap bitmap;

                    if (drawable instanceof BitmapDrawable) {
                      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                      if(bitmapDrawable.getBitmap() != null) {
                        return bitmapDrawable.getBitmap();
                      }
                    }

                    // Drawables with no intrinsic size, such as plain colors that report -1, get a
                    // 1 by 1 bitmap.
                    if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    // Bounds must be set before draw, or the drawable paints into an empty area.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    return bitmap;
                }
            }


            /**
             * One child row; group points back to its parent, and ChildClickListener runs action
             * on tap.
             */
            public class CategoryItem {
                public String title;
                public Bitmap icon;
                public CategoryGroup group;
                public int textColor = Color.BLACK;
                public int backgroundColor = Color.parseColor("#ebebeb");
                public ClickAction action;
                public boolean showIcon = true;
                public CategoryItem(String title, Bitmap icon, CategoryGroup group){
                    this.title = title;
                    this.icon = icon;
                    this.group = group;
                }

            }


        /**
         * Adds a header group with gray text; it shows only after the next updateItems call, since
         * only that rebuilds combinedItems.
         */
        public CategoryGroup addGroup(String title, int icon){
            CategoryGroup group = new CategoryGroup(title, icon);
            group.textColor = Color.parseColor("#6e6d6d");
            headerItems.add(group);
            return group;
        }
        /**
         * Creates the list view but neither an adapter nor a view attachment; parent is only
         * stored.
         */
        public ExpandableCategoryMenu(Context context, ViewGroup parent) {
          this.context = context;
          listView = new ExpandableListView(context) {
              @Override
              public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                  super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                  // Hand scrolling back to the parent once the list is at its top, or has no rows
                  if(getChildCount() > 0 && getChildAt(0).getTop() != 0 || getFirstVisiblePosition() != 0) return;
                  getParent().requestDisallowInterceptTouchEvent(false);
              }

              @Override
              public boolean onTouchEvent(MotionEvent ev) {
                  // A touch that starts while scrolled past the first row claims the gesture from
                  // the parent; onOverScrolled gives it back once the list is at its top.
                  if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getFirstVisiblePosition() != 0) {
                      getParent().requestDisallowInterceptTouchEvent(true);
                  }
                  return super.onTouchEvent(ev);
              }
          };
          this.parent = parent;
        }
    
        /**
         * combinedItems is cleared and refilled in place, not replaced, so an adapter built over
         * it sees the change: two headers plus three items give five groups, with the headers at 0
         * and 1.
         */
        public void updateItems(ArrayList<CategoryGroup> items) {
            extraItems = items;
            combinedItems.clear();
            combinedItems.addAll(headerItems);
            combinedItems.addAll(items);
            adapter.notifyDataSetChanged();
            Log.d("logevent", "combined items:" + combinedItems.size());
        }
        /**
         * Has no methods; when set on a group it must be a MainActivity.BookmarkAction, the type
         * ItemLongClickListener casts it to.
         */
        public interface ItemAction{
        }
        /**
         * Run on tap, by GroupClickListener for groups and by ChildClickListener for items.
         */
        public interface ClickAction{
            void onClick();
        }
    }
