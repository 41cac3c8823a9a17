/*
 * Checks the report model's builders and their JSON encoding: a LogRequest with client info and
 * two LogEvents is wrapped in a ReportRequest and encoded, missing required times make build()
 * throw, the value types compare by value, and a type with no registered encoder makes encode
 * fail.
 */
package report.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.firebase.encoders.EncodingException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportRequestTest {

  /**
   * Sets only the three required times on a byte payload, so it encodes without eventCode or
   * networkInfo and two calls build equal events.
   */
  private static LogEvent bytesEvent() {
    return LogEvent.fromBytes(new byte[] {1, 2, 3}).setStartTimeMs(1).setEndTimeMs(2).setUptimeMs(3).build();
  }

  @Test
  public void encodesRequestsClientInfoAndEventsSkippingNulls() {
    LogEvent text = LogEvent.fromString("{\"k\":1}").setEventCode(7).setStartTimeMs(1000).setEndTimeMs(2000)
        .setUptimeMs(500).setNetworkInfo(NetworkInfo.builder().setNetworkType(NetworkInfo.NetworkType.MOBILE)
            .setMobileSubtype(NetworkInfo.MobileSubtype.LTE).build()).build();
    LogRequest request = LogRequest.builder().setRequestTimeMs(1700000000000L).setRequestUptimeMs(12345)
        .setClientInfo(ClientInfo.builder().setClientType(ClientInfo.ClientType.ANDROID_FIREBASE)
            .setAppInfo(AppInfo.builder().setSdkVersion(34).setModel("Pixel").build()).build())
        .setSource(42).setQosTier(QosTier.DEFAULT).setLogEvents(Arrays.asList(text, bytesEvent())).build();

    // Expected key order is the request times, clientInfo, logSource, the event list and qosTier
    // last; unset fields such as the byte event's eventCode are left out, enums appear by name,
    // and the string payload is escaped again as a JSON string.
    assertEquals("{\"logRequest\":[{\"requestTimeMs\":1700000000000,\"requestUptimeMs\":12345,"
        + "\"clientInfo\":{\"clientType\":\"ANDROID_FIREBASE\",\"appInfo\":{\"sdkVersion\":34,\"model\":\"Pixel\"}},"
        + "\"logSource\":42,\"logEvent\":[{\"eventCode\":7,\"startTimeMs\":1000,\"endTimeMs\":2000,\"uptimeMs\":500,"
        + "\"payloadString\":\"{\\\"k\\\":1}\",\"networkInfo\":{\"networkType\":\"MOBILE\",\"mobileSubtype\":\"LTE\"}},"
        + "{\"startTimeMs\":1,\"endTimeMs\":2,\"uptimeMs\":3,\"payloadBytes\":\"AQID\"}],\"qosTier\":\"DEFAULT\"}]}",
        ReportRequest.builder().encode(ReportRequest.of(Collections.singletonList(request))));
  }

  @Test
  public void buildersRequireTimesAndCompareByValue() {
    try {
      // With neither time set, the message names both missing properties, separated by spaces.
      LogRequest.builder().build();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Missing required properties: requestTimeMs requestUptimeMs", e.getMessage());
    }
    try {
      LogEvent.fromString("x").setStartTimeMs(1).build();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Missing required properties: endTimeMs uptimeMs", e.getMessage());
    }
    // A string source fills getLogSourceName and leaves the numeric getLogSource null.
    LogRequest named = LogRequest.builder().setRequestTimeMs(1).setRequestUptimeMs(2).setSource("src").build();
    assertEquals("src", named.getLogSourceName());
    assertNull(named.getLogSource());
    assertEquals(bytesEvent(), bytesEvent());
    // Equal times but a different payload make the events unequal.
    assertNotEquals(bytesEvent(), LogEvent.fromString("x").setStartTimeMs(1).setEndTimeMs(2).setUptimeMs(3).build());
    assertEquals(NetworkInfo.builder().build(), NetworkInfo.builder().build());
  }

  @Test
  public void unregisteredTypeFailsToEncode() {
    try {
      // ReportRequest.builder() yields the encoder; a plain Object has no registered encoder, so
      // encode throws EncodingException naming the class.
      ReportRequest.builder().encode(Collections.singletonList(new Object()));
      fail();
    } catch (EncodingException e) {
      assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
    }
  }
}
