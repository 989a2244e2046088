/*
 * Runs under Robolectric, calling the app's helpers directly on real data and asserting on what
 * they return or change. Work that finishes asynchronously, such as image loading, is checked with
 * Backend.await, which idles the main looper until a condition holds; the network test blocks on
 * its reply instead. Only the network test starts the test backend, and it stops it in a finally
 * block so no later test sees that server.
 */
package com.garmeto.distribution;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.garmeto.distribution.bean.MsgEvent;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.BaseRequest2;
import com.garmeto.distribution.http.BaseResponse;
import com.garmeto.distribution.http.HttpClient3;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.utils.Assert;
import com.garmeto.distribution.utils.CommonUtils;
import com.garmeto.distribution.utils.DeviceMessage;
import com.garmeto.distribution.utils.OffLineMapUtils;
import com.garmeto.distribution.utils.RxBus;
import com.garmeto.distribution.utils.ShowImageUtils;
import com.garmeto.distribution.utils.Sort;
import com.garmeto.distribution.utils.getNumber;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.DeliveryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helper calls, on real input; then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

    /**
     * Used by the tests that need only a Context, not an Activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void httpClient3CarriesBaseRequest2sSignedLoginToTheBackend() throws Exception {
        // start binds the server to a free port and resets HttpClient2 and EventBus, so baseUrl
        // below is this test's own server.
        DeliveryServer server = Backend.start();
        try {
            // A client made earlier for another server is not the one handed out for this one.
            HttpClient3.getInstence("https://api1.delivery.example");
            BaseRequest2 request = new BaseRequest2();
            request.setPath("/v1/session/business/phone/13800000001");
            request.setParam("password", "123456");
            @SuppressWarnings({"unchecked", "rawtypes"})
            Map<String, Object> params = (Map) request.getRequestParam();
            BaseResponse<?> reply = HttpClient3.getInstence(server.baseUrl()).create(LoginService.class)
                    .login("13800000001", params).blockingFirst();
            assertEquals(0, reply.getError());
            // getData comes back as a plain map here, so the seeded user name is read by key.
            assertEquals("王小明", ((Map<?, ?>) reply.getData()).get("username"));
        } finally {
            Backend.stop();
        }
    }

    @Test
    public void commonUtilsDialogsAndDrawable() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] confirmed = {false};
        // The listener only records the click; pressing the real positive button checks how the
        // helper wires it.
        CommonUtils.showAertDialog(activity, (dialog, which) -> confirmed[0] = true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main thread before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);

        // This overload returns the dialog already showing, with the layout as its content.
        AlertDialog calendar = CommonUtils.showAertDialog(activity, R.layout.staistics_calendar);
        assertTrue(calendar.isShowing());
        assertNotNull(calendar.findViewById(R.id.calendar));
        assertTrue(CommonUtils.showProgressDialog(activity, "初始化地图....").isShowing());

        Drawable drawable = CommonUtils.getDrawablel(activity, R.drawable.y2);
        assertTrue(drawable.getMinimumWidth() > 0);
        // getDrawablel must return the drawable with its bounds already set to its own minimum
        // size.
        assertEquals(drawable.getMinimumWidth(), drawable.getBounds().width());
        assertEquals(drawable.getMinimumHeight(), drawable.getBounds().height());
    }

    @Test
    public void showImageUtilsPutsAnImageIntoAViewAndTheErrorImageIntoABackground() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ImageView view = new ImageView(activity);
        // The fixed 64x64 size is what the loaded bitmap is expected to match.
        activity.setContentView(view, new ViewGroup.LayoutParams(64, 64));
        final RelativeLayout layout = new RelativeLayout(activity);
        // A 32x32 PNG file, loaded by its path and center-cropped to the 64x64 view.
        String png = new File("src/main/res/drawable/ss.png").getAbsolutePath();
        ShowImageUtils.showImageView(activity, png, view);
        // The path does not exist, so the load fails and the helper sets R.drawable.y2 as the
        // layout's background.
        ShowImageUtils.showImageView(activity, R.drawable.y2, new File("missing.png").getAbsolutePath(), layout);
        // Loading completes off the test thread and posts back, so these waits take the place of
        // direct asserts.
        Backend.await("the image", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64);
        Backend.await("the error image", () -> layout.getBackground() != null);
        // The fallback keeps the drawable's own 32-pixel width, unlike the cropped image above.
        assertEquals(32, ((BitmapDrawable) layout.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void offLineMapDirIsMadeOnMountedStorageOnly() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted, the helper creates the directory and returns its path ending in a
        // slash.
        String dir = OffLineMapUtils.getSdCacheDir(app);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "amapsdk/offlineMap") + "/", dir);
        assertTrue(new File(dir).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Any state other than mounted gives an empty string instead of a path.
        assertEquals("", OffLineMapUtils.getSdCacheDir(app));
    }

    @Test
    public void deviceMessageReadsTheDeviceId() {
        // Granted first, since Android hands out the device id only with READ_PHONE_STATE; the
        // shadow then supplies a fixed id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", DeviceMessage.getDevice(app));
    }

    @Test
    public void rxBusHandsOnPostsOfTheRegisteredType() {
        final List<Integer> types = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().register(MsgEvent.class).subscribe(e -> types.add(e.getType()));
        // Not a MsgEvent, so register(MsgEvent.class) must filter it out.
        RxBus.getInstance().post("not an event");
        RxBus.getInstance().post(new MsgEvent<>(7, ""));
        subscription.dispose();
        // Posted after dispose, so it must not arrive; checking types without waiting also
        // requires delivery during post.
        RxBus.getInstance().post(new MsgEvent<>(8, ""));
        assertEquals(Arrays.asList(7), types);
    }

    /**
     * Builds a stop in the map shape Sort.Digui reads; every text field holds the id, and orderId
     * is read back to see the order.
     */
    private static Map<String, Object> stop(String id, double latitude, double longitude) {
        Map<String, Object> map = new HashMap<>();
        for (String key : new String[]{"time", "timetrue", "address", "name", "phone", "orderId"}) {
            map.put(key, id);
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        return map;
    }

    @Test
    public void sortPicksTheNearestThenGoesOnFromTheNextStop() {
        // From (20.00, 110.30): a 1.0 km, b 2.1 km, d 4.4 km, c 5.2 km; from b, c (3.1 km) is nearer than d.
        List<Map<String, Object>> stops = new ArrayList<>(Arrays.asList(stop("d", 20.04, 110.30),
                stop("c", 20.00, 110.35), stop("b", 20.00, 110.32), stop("a", 20.00, 110.31)));
        List<String> order = new ArrayList<>();
        // Stops were listed far to near, so a, b, c, d can only come from the sort; the start
        // point itself is not in the result.
        for (Map<String, Object> s : new Sort().Digui(stops, new LatLng(20.00, 110.30))) {
            order.add(s.get("orderId").toString());
        }
        assertEquals(Arrays.asList("a", "b", "c", "d"), order);
    }

    @Test
    public void assetsOpenThePinnedCertificateOrGiveNull() throws Exception {
        // The certificate asset must parse as X.509; the stream is closed before the checks.
        InputStream in = new Assert().getFromAssets(app, "xdlkj.cer");
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        in.close();
        assertNotNull(cert.getSubjectX500Principal());
        // A missing asset gives null rather than an exception.
        assertNull(new Assert().getFromAssets(app, "missing.cer"));
    }

    @Test
    public void formatFileSizeUnitsAndLimit() {
        // Size 0 gives "0B", without decimals, before the limit is checked, even with a limit of
        // 0.
        assertEquals("0B", CommonUtils.formatFileSize(0, 0));
        assertEquals("512.00B", CommonUtils.formatFileSize(512, 1));
        // 1536 / 1024 = 1.5, shown with two decimals.
        assertEquals("1.50KB", CommonUtils.formatFileSize(1536, 1));
        // 1572864 = 1.5 × 1024 × 1024.
        assertEquals("1.50MB", CommonUtils.formatFileSize(1572864, 2));
        // 1610612736 = 1.5 × 1024³; a 2048 MB limit lets this size through.
        assertEquals("1.50GB", CommonUtils.formatFileSize(1610612736L, 2048));
        // Only sizes below m megabytes are formatted.
        assertEquals("2.00MB", CommonUtils.formatFileSize(2097151, 2));
        // 2097152 is exactly 2 × 1024 × 1024, equal to the limit, so null; one byte less rounds to
        // 2.00MB above.
        assertNull(CommonUtils.formatFileSize(2097152, 2));
    }

    @Test
    public void baseRequestSignsItsSortedParametersWithTheKey() throws Exception {
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/wait");
        request.setParam("userId", 1);
        request.setParam("pages", 0);
        // rand and timestamp are made by the request, so the expected string reads them back.
        Map<String, Object> sent = request.getRequestParam();
        // Expected signature: MD5 of the path, '?', the parameters sorted by name as name=value
        // joined with '&', then '&key=' and the key, in lowercase hex.
        String signed = "/v1/order/wait?pages=0&rand=" + request.getRand() + "&timestamp=" + request.getTimestamp()
                + "&token=test&userId=1&key=YOUR_SIGNING_KEY";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        // %032x pads to 32 hex digits, keeping leading zeros that BigInteger alone would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("opaque"));
        assertEquals("test", sent.get("token"));
    }

    @Test
    public void getNumTakesTheFirstRunOfDigits() {
        assertEquals("12", getNumber.getNum("海口市龙华区滨海大道12号"));
        // Two runs of digits; only the first, 99, is returned.
        assertEquals("99", getNumber.getNum("海口市美兰区新埠岛99号3栋"));
        assertEquals("", getNumber.getNum("海口市美兰区新埠岛"));
    }
}
