package kr.co.callalin.mdev.android.view.listener;

import android.view.View;

import kr.co.callalin.mdev.log.NXLog;

/**
 * Base of the SDK's click handlers: subclasses call super.onClick(v) first, which logs the click.
 */
public class NXClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NXLog.debug("click " + v.getId() + " tag " + v.getTag());
    }
}
