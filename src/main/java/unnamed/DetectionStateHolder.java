/*
 * Holds a process-wide detection state in a static field, which a broadcast receiver updates and
 * getDetectedState reads. Reads report UNKNOWN unless DeviceInfo says the device is a CTV, so the
 * stored value only takes effect there. registerDetectionReceiver must be called with a context
 * before any broadcast can change the state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

/**
 * 감지 상태 홀더 (CTV 전용)
 */
public class DetectionStateHolder {
    /**
     * Starts as UNKNOWN and keeps that value until a matching broadcast arrives or
     * setDetectedState is called directly.
     */
    public static DetectionState detectedState = DetectionState.UNKNOWN;

    /**
     * 현재 감지 상태 반환 (CTV 외에는 항상 UNKNOWN)
     */
    public static DetectionState getDetectedState() {
        // CTV가 아닌 경우 항상 UNKNOWN 반환
        if (DeviceInfo.getDeviceType() != DeviceType.CTV) {
            return DetectionState.UNKNOWN;
        }
        return detectedState;
    }

    /**
     * 감지 상태 설정
     */
    public static DetectionState setDetectedState(DetectionState detected) {
        detectedState = detected;
        // Returns its argument so that callers can use the assignment inline.
        return detected;
    }

    /**
     * 감지 결과 브로드캐스트 리시버 등록
     *
     * @param context 컨텍스트
     */
    public static void registerDetectionReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(StringDecoder.decode("", ""));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (StringDecoder.decode("", "").equals(action)) {
                    // A missing extra yields -1, and any value other than 0 or 1 leaves the stored
                    // state unchanged.
                    final int result = intent
                            .getIntExtra(StringDecoder.decode("", ""), -1);
                    switch (result) {
                        case 0:
                            setDetectedState(DetectionState.NOT_DETECTED);
                            break;
                        case 1:
                            setDetectedState(DetectionState.UNKNOWN);
                            break;
                    }
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

}
