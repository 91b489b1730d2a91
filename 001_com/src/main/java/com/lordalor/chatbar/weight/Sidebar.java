/*
 * Vertical index bar that draws a fixed list of entries from top to bottom. On touch it maps the
 * finger position to an entry, writes that entry into the hint view and scrolls the list to the
 * matching section. The list must be given through setListView and must use a ContactAdapter whose
 * sections are strings. onDraw divides the bar height evenly among the entries and sets the
 * section height that touches rely on.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.lordalor.chatbar.HX.adapter.ContactAdapter;

public class Sidebar extends View
{
	// 搜索
	private String[] letters = { "搜", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L","M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private ListView listView;
	private TextView hintView;
	private Context context;
	private float sectionHeight;
	private Paint paint;

	public Sidebar(Context ctxt, AttributeSet attrs)
	{
		super(ctxt, attrs);
		context = ctxt;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.sp2px(context, 10));
	}

	
	private void setHeaderTextAndscroll(MotionEvent event)
	{
	    if(listView == null)return;
        
	    // With a 560-pixel bar, sectionHeight is 20, so y = 45 gives index 2, the entry A.
	    // Positions above or below the bar are clamped to the first or last entry.
	    int sectionIndex = (int) (event.getY() / sectionHeight);
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (sectionIndex > letters.length - 1) {
            sectionIndex = letters.length - 1;
        }
        String letter = letters[sectionIndex];
        if (hintView != null) hintView.setText(letter);

        // 滚动到相应位置
        ContactAdapter adapter = (ContactAdapter) listView.getAdapter();
        String[] sections = (String[]) adapter.getSections();
        try {
            // Compares sections from the last one backwards and stops at the first match. If no
            // section equals the entry, the list does not move.
            for (int i = sections.length - 1; i >= 0; i--) {
                if (sections[i].equals(letter)) {
                    listView.setSelection(adapter.getPositionForSection(i));
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("setHeaderTextAndscroll", e.getMessage());
        }
	} 
	

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float x = getWidth()/2;
		// getHeight() / letters.length is integer division: 28 entries in 570 pixels give 20, not
		// 20.36.
		sectionHeight = getHeight() / letters.length;
		for(int i = letters.length-1; i >= 0; i--){
		    // Each text baseline sits at the bottom of its slot.
		    canvas.drawText(letters[i], x, sectionHeight*(i+1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Down, move, up and cancel are all consumed, so the rest of the gesture keeps arriving
		// here.
		boolean handled = true;
		switch (event.getAction()){
    		case MotionEvent.ACTION_DOWN:
    		case MotionEvent.ACTION_MOVE:
    	        setHeaderTextAndscroll(event);
    			break;
    		case MotionEvent.ACTION_UP:
    			if (hintView != null) hintView.setVisibility(View.INVISIBLE);
    			this.setBackgroundColor(Color.TRANSPARENT);
    			break;
    		case MotionEvent.ACTION_CANCEL:
    			if (hintView != null) hintView.setVisibility(View.INVISIBLE);
    			this.setBackgroundColor(Color.TRANSPARENT);
    			break;
    		default:
    			handled = super.onTouchEvent(event);
    			break;
		}
		return handled;
	}

	public void setListView(ListView _list)
	{
		listView = _list;
	}

}
