package com.talmevo.ninezero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆形菜单：菜单项（图标和名称）均匀排在中心按钮周围的圆上，拖动可转动，快速滑动后惯性转动。
 * The centre is the first child declared in the layout; the items follow it as children 1..n.
 */
public class CircleMenuLayout extends ViewGroup
{
	OnMenuClickListener menuClickListener;
	/** Angle of the first item in degrees, clockwise from the right; dragging and flinging change it. */
	double angle = 0;
	/** True while a FlingAnimator is turning the circle. */
	boolean flinging;

	private View centerView;
	private FlingAnimator flingAnimator;
	private final int touchSlop;
	private float downX, downY;
	private long downTime;
	private double lastTouchAngle;
	private double dragAngle;

	public CircleMenuLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (getChildCount() > 0)
		{
			centerView = getChildAt(0);
		}
	}

	/**
	 * One item per icon, named by the text at the same index.
	 */
	public void setMenuItemIconsAndTexts(int[] icons, String[] texts)
	{
		// Needs the centre child from inflation. Items are children 1..n, so removeViews(1, …)
		// replaces earlier items and keeps the centre.
		centerView.setOnClickListener(new CenterClickListener(this));
		removeViews(1, getChildCount() - 1);
		for (int i = 0; i < icons.length; i++)
		{
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);

			ImageView icon = new ImageView(getContext());
			icon.setImageResource(icons[i]);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The icon takes whatever height the text leaves, which keeps every item in the same
			// square cell.
			item.addView(icon, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

			TextView name = new TextView(getContext());
			name.setGravity(Gravity.CENTER);
			// Missing or short texts give an empty name rather than failing.
			name.setText(texts != null && i < texts.length ? texts[i] : "");
			item.addView(name, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			item.setOnClickListener(new ItemClickListener(this, i));
			addView(item);
		}
		requestLayout();
	}

	public void setOnMenuItemClickListener(OnMenuClickListener listener)
	{
		menuClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int screen = getResources().getDisplayMetrics().widthPixels;
		// With no bound from the parent, both sides fall back to the screen width, and the view is
		// the square of the smaller side.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? screen
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? screen
				: MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);

		// e.g. size 800 gives 200 px item cells and a 266 px centre.
		int itemSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.EXACTLY);
		int centerSpec = MeasureSpec.makeMeasureSpec(size / 3, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child == centerView)
			{
				child.measure(centerSpec, centerSpec);
			} else
			{
				child.measure(itemSpec, itemSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int size = getMeasuredWidth();
		int half = size / 2;
		int itemCount = getChildCount() - 1;
		// Java's % keeps the sign, so the angle stays within -360..360. A negative value still
		// works with cos and sin.
		angle %= 360;
		double itemAngle = angle;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (child == centerView)
			{
				child.layout(half - w / 2, half - h / 2, half - w / 2 + w, half - h / 2 + h);
				continue;
			}
			// Item centres lie on a circle that keeps the items inside the layout.
			double radius = half - w / 2.0;
			// e.g. size 800 and 200 px items give radius 300, putting the first item's centre at
			// (700, 400) when the angle is 0.
			int x = (int) Math.round(half + radius * Math.cos(Math.toRadians(itemAngle)));
			int y = (int) Math.round(half + radius * Math.sin(Math.toRadians(itemAngle)));
			child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
			// e.g. four items are spaced 90 degrees apart.
			itemAngle += 360.0 / itemCount;
		}
	}

	/**
	 * Takes the touch from the items once the finger has moved past the touch slop, or at once
	 * when a touch stops a fling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			// Read before startDrag clears the flag.
			boolean wasFlinging = flinging;
			startDrag(ev);
			// Taking the tap that stops a fling keeps it from also clicking an item.
			return wasFlinging;
		case MotionEvent.ACTION_MOVE:
			return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			double touchAngle = touchAngle(ev.getX(), ev.getY());
			double delta = touchAngle - lastTouchAngle;
			// atan2 jumps by 360 where the finger crosses the left side; e.g. 170 to -170 is a
			// 20-degree turn, not -340.
			if (delta > 180)
			{
				delta -= 360;
			} else if (delta < -180)
			{
				delta += 360;
			}
			lastTouchAngle = touchAngle;
			dragAngle += delta;
			angle += delta;
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
			// Degrees per second over the whole drag; a quick one keeps turning.
			float velocity = (float) (dragAngle * 1000 / Math.max(1, ev.getEventTime() - downTime));
			// e.g. 90 degrees in 200 ms is 450 per second, which keeps turning. Math.max keeps a
			// zero-length touch from dividing by zero.
			if (Math.abs(velocity) > 300)
			{
				flingAnimator = new FlingAnimator(this, velocity);
				post(flingAnimator);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A new touch stops any fling and starts measuring the drag from here.
	 */
	private void startDrag(MotionEvent ev)
	{
		if (flingAnimator != null)
		{
			removeCallbacks(flingAnimator);
			flingAnimator = null;
		}
		flinging = false;
		downX = ev.getX();
		downY = ev.getY();
		downTime = ev.getEventTime();
		lastTouchAngle = touchAngle(downX, downY);
		dragAngle = 0;
	}

	private double touchAngle(float x, float y)
	{
		// Screen y grows downward, so the angle increases clockwise, matching the layout angle.
		return Math.toDegrees(Math.atan2(y - getHeight() / 2.0, x - getWidth() / 2.0));
	}
}
