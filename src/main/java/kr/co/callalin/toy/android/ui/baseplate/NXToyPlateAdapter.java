/*
 * Lays out the plate menu titles as tappable text buttons inside the containers of the layout the
 * activity most recently set. It then centres the block when the estimated content height fits the
 * screen. Portrait stacks every item in one column. Landscape splits items between a left and a
 * right column by alternating index. Each button carries its index as a tag, and a tap passes that
 * index to the registered ItemClickListener. showItem depends on the activity having already
 * inflated a layout with the matching ids.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.mdev.android.util.NXDeviceUtil;
import kr.co.callalin.mdev.android.util.NXGraphicUtil;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

public class NXToyPlateAdapter {
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    private Activity activity;
    private ItemClickListener itemClickListener;
    /**
     * Titles in display order; a title's position here is the index reported on click.
     */
    private ArrayList<String> itemList;
    private LinearLayout contentLayout;

    public NXToyPlateAdapter(Activity activity, ArrayList<String> itemList) {
        this.activity = activity;
        this.itemList = itemList;
    }

    public void setBackground(int color) {
        // Requires the current layout to contain R.id.plate_terms.
        activity.findViewById(R.id.plate_terms).setBackgroundColor(color);
    }

    /**
     * Adds views each time it runs; the activity keeps this from stacking duplicates by inflating
     * a fresh layout before every new adapter.
     */
    public void showItem(int orientationValue) {
        int itemCount = itemList.size();
        LinearLayout itemListLeft;

        if (orientationValue == Configuration.ORIENTATION_PORTRAIT) {
            itemListLeft = (LinearLayout)activity.findViewById(R.id.plate_item);
            for (int iCount = 0; iCount < itemCount; iCount++) {
                addDSItem(itemListLeft, NXGraphicUtil.dipToPix(activity, 283.00), this.itemList.get(iCount), iCount, true);
            }
        } else {
            itemListLeft = (LinearLayout)activity.findViewById(R.id.plate_item_left);
            LinearLayout itemListRight = (LinearLayout)activity.findViewById(R.id.plate_item_right);
            contentLayout = (LinearLayout)activity.findViewById(R.id.contentLayout);

            for (int iCount = 0; iCount < itemCount; iCount++) {
                // Even indices fill the left column and odd ones the right, so five items give
                // left 0, 2, 4 and right 1, 3.
                if (iCount % 2 == 0) {
                    addDSItem(itemListLeft, (int)activity.getResources().getDimension(R.dimen.plate_item_width), this.itemList.get(iCount), iCount, false);
                } else {
                    addDSItem(itemListRight, (int)activity.getResources().getDimension(R.dimen.plate_item_width), this.itemList.get(iCount), iCount, false);
                }
            }
        }

        int screenHeight = NXDeviceUtil.getScreenHeight(activity.getWindowManager());
        // orientationValue also picks the layout size, so it matches the containers filled above.
        if (orientationValue == Configuration.ORIENTATION_PORTRAIT) {
            // Each row counts as 72 dp, the 52 dp button plus its 20 dp bottom margin, on top of a
            // 45 + 20 dp base. With 5 items in portrait, that is 45 + 20 + 360 = 425 dp worth of
            // pixels.
            int totalContentSize = NXGraphicUtil.dipToPix(activity, 45) + NXGraphicUtil.dipToPix(activity, 20) + (NXGraphicUtil.dipToPix(activity, 72) * itemCount);

            if (screenHeight > totalContentSize) {
                FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(NXGraphicUtil.dipToPix(activity, 283.00), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                itemListLeft.setLayoutParams(itemLayoutParams);
            }
        } else {
            // Rows are half the item count rounded half up, so 5 items give Math.round(2.5f) = 3
            // rows and 45 + 20 + 216 = 281 dp. contentLayout is only assigned in the landscape
            // branch, which is the only place it is used.
            int totalContentSize = NXGraphicUtil.dipToPix(activity, 45) + NXGraphicUtil.dipToPix(activity, 20) + (NXGraphicUtil.dipToPix(activity, 72) * (Math.round((float)itemCount/2)));
            if (screenHeight > totalContentSize) {
                FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                contentLayout.setLayoutParams(itemLayoutParams);
            }
        }
    }

    private void addDSItem(LinearLayout linLayout, int width, String itemTitle, int iCount, boolean isPortrait) {
        TextView v = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, NXGraphicUtil.dipToPix(activity, 52));
        if (isPortrait) {
            // Only the first button in a column gets a 20 dp top margin. In landscape that means
            // indices 0 and 1, the heads of the two columns.
            if (iCount == 0) {
                params.setMargins(0, NXGraphicUtil.dipToPix(activity, 20), 0, NXGraphicUtil.dipToPix(activity, 20));
            } else {
                params.setMargins(0, 0, 0, NXGraphicUtil.dipToPix(activity, 20));
            }
        } else {
            if (iCount == 0 || iCount == 1) {
                params.setMargins(0, NXGraphicUtil.dipToPix(activity, 20), 0, NXGraphicUtil.dipToPix(activity, 20));
            } else {
                params.setMargins(0, 0, 0, NXGraphicUtil.dipToPix(activity, 20));
            }
        }
        params.gravity = Gravity.CENTER;
        v.setBackgroundResource(R.drawable.btn_dashboard_n);
        v.setOnClickListener(new NXClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The listener is read at click time, so one set after showItem still receives
                // taps; with none set, a tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((Integer)v.getTag());
                }
            }
        });
        // The tag is the item's position in itemList and is read back as an Integer by the click
        // handler.
        v.setTag(iCount);
        v.setGravity(Gravity.CENTER);
        v.setText(itemTitle);
        v.setTextColor(Color.parseColor("#A6A6A6"));
        v.setTextSize(18);
        linLayout.addView(v, params);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
