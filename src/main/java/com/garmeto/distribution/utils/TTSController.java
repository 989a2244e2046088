/*
 * Speaks AMap navigation prompts one text at a time through the iFlytek synthesizer, as a
 * process-wide singleton. Navigation callbacks append texts to wordList and post CHECK_TTS_PLAY,
 * and the handler then posts TTS_PLAY if nothing is playing. TTS_PLAY removes the first text and
 * starts speaking it, and onCompleted clears isPlaying and posts TTS_PLAY again, so the queue
 * drains in order. isPlaying and wordList are shared by the handler and the synthesizer callbacks.
 * Obtain the object with getInstance, call init to set voice parameters before speaking, and call
 * destroy to release the synthesizer and drop the singleton.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.LinkedList;

/**
 * 语音播报组件
 */
public class TTSController implements AMapNaviListener {

    /**
     * The single shared instance, created lazily in getInstance and set back to null by destroy.
     */
    public static TTSController ttsManager;
    /**
     * Passed to SpeechUtility.createUtility as the appid parameter in the constructor.
     */
    private final String appId = "YOUR_IFLYTEK_APP_ID";
    /**
     * 讯飞语音
     */
    private SpeechSynthesizer mTts;
    /**
     * Set when a text is handed to the synthesizer and cleared in onCompleted or stopSpeaking.
     * While it is true, TTS_PLAY does nothing, which keeps texts from overlapping.
     */
    private boolean isPlaying = false;
    /**
     * FIFO of texts waiting to be spoken: callbacks add at the back and TTS_PLAY takes from the
     * front.
     */
    private LinkedList<String> wordList = new LinkedList<String>();
    /**
     * Message codes: TTS_PLAY speaks the next queued text, and CHECK_TTS_PLAY starts that only
     * when nothing is playing.
     */
    private final int TTS_PLAY = 1;
    private final int CHECK_TTS_PLAY = 2;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that first
     * calls getInstance; that thread must have a Looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TTS_PLAY:
                    synchronized (mTts) {
                        // Returns without speaking if a text is already playing, there is no
                        // synthesizer, or the queue is empty; an empty queue is how the drain loop
                        // ends.
                        if (isPlaying || null == mTts || wordList.size() <= 0) {
                            return;
                        }
                        // Set before startSpeaking so that a TTS_PLAY arriving before the
                        // synthesizer's own callbacks is turned away.
                        isPlaying = true;
                        String text = wordList.removeFirst();
                        if (null == mTts) {
                            createSynthesizer();
                        }
                        mTts.startSpeaking(text, new SynthesizerListener() {


                            @Override
                            public void onSpeakResumed() {
                                isPlaying = true;
                            }

                            @Override
                            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                                isPlaying = true;
                            }

                            @Override
                            public void onSpeakPaused() {
                            }

                            @Override
                            public void onSpeakBegin() {
                                isPlaying = true;
                            }

                            @Override
                            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                            }

                            @Override
                            public void onCompleted(SpeechError error) {
                                isPlaying = false;
                                // Posting TTS_PLAY here picks up the next queued text; this
                                // chaining is what plays texts that were queued during speech.
                                handler.obtainMessage(TTS_PLAY).sendToTarget();
                            }

                            @Override
                            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                                isPlaying = true;
                            }
                        });
                    }
                    break;
                case CHECK_TTS_PLAY:
                    // If a text is playing, nothing is posted, and its onCompleted will start the
                    // next one.
                    if (!isPlaying) {
                        handler.obtainMessage(TTS_PLAY).sendToTarget();
                    }
                    break;

                default:
                    break;
            }
        }

    };
    private Context mContext;

    /**
     * Private so that instances come only from getInstance. The application context is kept, so
     * the singleton holds no reference to the caller's Activity or Service.
     */
    private TTSController(Context context) {
        mContext = context.getApplicationContext();
        // The iFlytek utility is set up with the appid before the synthesizer is created.
        SpeechUtility.createUtility(mContext, "appid=" + appId);
        if (null == mTts) {
            createSynthesizer();
        }
    }

    /**
     * 创建语音合成
     */
    private void createSynthesizer() {
        // A failed initialization code only shows a toast; mTts is still assigned the value
        // returned here.
        mTts = SpeechSynthesizer.createSynthesizer(mContext, new InitListener() {

            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    Toast.makeText(mContext, "语音合成初始化失败!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 开始播报前时初始化合成参数
     */
    public void init() {

        // Needs mTts from the constructor, so call this after getInstance; the values apply to
        // texts spoken afterwards.
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "55");
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
    }

    public static TTSController getInstance(Context context) {
        // Double-checked locking: only the first call's context is used, and later calls return
        // the existing instance regardless of their argument.
        if (null == ttsManager) {
            synchronized (TTSController.class) {
                if (null == ttsManager) {
                    ttsManager = new TTSController(context);
                }
            }

        }
        return ttsManager;
    }

    /**
     * 停止语音播放
     */
    public void stopSpeaking() {
        // Pending texts are dropped before the current one is stopped, and isPlaying is reset so
        // the next queued text can start at once; the instance stays usable.
        if (wordList != null) {
            wordList.clear();
        }

        if (mTts != null) {
            mTts.stopSpeaking();
        }
        isPlaying = false;
    }

    /**
     * ttsManager is reset, so the next getInstance creates a new instance with a new synthesizer.
     */
    public void destroy() {
        if (wordList != null) {
            wordList.clear();
        }
        if (mTts != null) {
            // mTts keeps referring to the destroyed synthesizer, so speaking again needs a fresh
            // instance from getInstance.
            mTts.destroy();
        }
        ttsManager = null;

    }

    /**
     * Callbacks with an empty body ignore their events; only onCalculateRouteFailure(int),
     * onGetNavigationText(int, String) and the two recalculation callbacks add speech.
     */
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] trafficFacilityInfo) {

    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int index) {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        if (wordList != null) {
            // Added at the back, like a navigation text, and spoken once earlier texts are done.
            wordList.addLast("路线规划失败");
        }
        // CHECK_TTS_PLAY is posted rather than TTS_PLAY, so a text already playing is not
        // interrupted and the new text waits its turn.
        handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (wordList != null) {
            wordList.addLast(text);
        }
        // Texts are spoken in the order they arrive, after any already queued.
        handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        if (wordList != null) {
            // Only queued: spoken when a later navigation text or a finished playback drains the
            // queue.
            wordList.addLast("前方路线拥堵，路线重新规划");
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
        if (wordList != null) {
            // Only queued: spoken when a later navigation text or a finished playback drains the
            // queue.
            wordList.addLast("路线重新规划");
        }

    }

    @Override
    public void onStartNavi(int naviType) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] paths) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * This overload leaves the text unspoken; only the (int, String) form queues speech.
     */
    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }


    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }
}
