/*
 * Holds the device-setting screen's views as final fields. Six rows each pair a LinearLayout with
 * its value TextView: video resolution, looping video, mtd, g-sensor, volume and flicker. An EV
 * text with its SeekBar and one Button follow.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_device_setting.xml. */
public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {
    public final LinearLayout llVideoRes;
    public final TextView tvVideoRes;
    public final LinearLayout llLoopingVideo;
    public final TextView tvLoopingVideo;
    public final LinearLayout llMtd;
    public final TextView tvMtd;
    public final LinearLayout llGSensor;
    public final TextView tvGSensor;
    public final LinearLayout llVolume;
    public final TextView tvVolume;
    public final LinearLayout llFlicker;
    public final TextView tvFlicker;
    public final TextView tvEv;
    public final SeekBar sb;
    public final Button tvTongbu;

    /**
     * Parameters come in row pairs, container first and then text, in the same order as the
     * fields, followed by tvEv, sb and tvTongbu. The subclass passes slots 1 to 15 in this order
     * with 0 as localFieldCount, so reordering here means reordering its casts.
     */
    protected ActivityDeviceSettingBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llVideoRes, TextView tvVideoRes, LinearLayout llLoopingVideo,
            TextView tvLoopingVideo, LinearLayout llMtd, TextView tvMtd, LinearLayout llGSensor,
            TextView tvGSensor, LinearLayout llVolume, TextView tvVolume, LinearLayout llFlicker,
            TextView tvFlicker, TextView tvEv, SeekBar sb, Button tvTongbu) {
        super(bindingComponent, root, localFieldCount);
        this.llVideoRes = llVideoRes;
        this.tvVideoRes = tvVideoRes;
        this.llLoopingVideo = llLoopingVideo;
        this.tvLoopingVideo = tvLoopingVideo;
        this.llMtd = llMtd;
        this.tvMtd = tvMtd;
        this.llGSensor = llGSensor;
        this.tvGSensor = tvGSensor;
        this.llVolume = llVolume;
        this.tvVolume = tvVolume;
        this.llFlicker = llFlicker;
        this.tvFlicker = tvFlicker;
        this.tvEv = tvEv;
        this.sb = sb;
        this.tvTongbu = tvTongbu;
    }
}
