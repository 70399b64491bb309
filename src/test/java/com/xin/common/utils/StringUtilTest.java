package com.xin.common.utils;

import static org.junit.Assert.assertEquals;


import com.xin.common.keep.http.HttpX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void moneyIsFenShownAsYuan() {
        assertEquals("¥123.45", StringUtil.formatPrice(12345));
        assertEquals("¥0.00", StringUtil.formatPrice(0.0));
        assertEquals("¥12.00", StringUtil.formatPrice("1200"));
        assertEquals("¥0.00", StringUtil.formatPrice((String) null));
        assertEquals("¥0.00", StringUtil.formatPrice("abc"));
        assertEquals("-¥5.00", StringUtil.formatPrice(-500));
        assertEquals("¥30.10", StringUtil.formatPrice((double) 3010L, 2));
        assertEquals("50.01", StringUtil.formatPrice(5001, "", 2));
        assertEquals("30", StringUtil.formatPrice(3000, "", 0));
        assertEquals("31", StringUtil.formatPrice(3050, "", 0));
        assertEquals("1234567.89", StringUtil.formatPrice(123456789, "", 2));
    }

    @Test
    public void datesFromTextOrMillis() {
        TimeZone old = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024-03-05 08:09", StringUtil.formatDate("2024-03-05 08:09:10"));
            assertEquals("2024-03-05 08:09:10", StringUtil.formatDate2("2024-03-05 08:09:10"));
            assertEquals("2024.03.05", StringUtil.formatDate3("2024-03-05 08:09:10"));
            assertEquals("2024.03.05", StringUtil.formatDate3("2024-03-05"));
            // 2024-03-05 08:09:10 in Beijing time as epoch millis
            assertEquals("2024-03-05 08:09:10", StringUtil.formatDate2("1709597350000"));
            assertEquals("", StringUtil.formatDate2(null));
            assertEquals("", StringUtil.formatDate2(String.valueOf((Object) null)));
            assertEquals("明天", StringUtil.formatDate("明天"));
        } finally {
            TimeZone.setDefault(old);
        }
    }

    @Test
    public void imageUrlsGoUnderTheServer() {
        String oldBase = HttpX.baseUrl;
        HttpX.baseUrl = "http://127.0.0.1:8080/";
        try {
            assertEquals("", StringUtil.getImgUrl(null));
            assertEquals("", StringUtil.getImgUrl(""));
            assertEquals("https://a.b/c.png", StringUtil.getImgUrl("https://a.b/c.png"));
            assertEquals("http://127.0.0.1:8080/img/good1.png", StringUtil.getImgUrl("img/good1.png"));
            assertEquals("http://127.0.0.1:8080/img/good1.png", StringUtil.getImgUrl("/img/good1.png"));
            assertEquals(Arrays.asList("http://127.0.0.1:8080/img/a.png", "http://x/b.png"),
                    StringUtil.getImgUrls("img/a.png;http://x/b.png;"));
            assertEquals(Collections.emptyList(), StringUtil.getImgUrls(null));
        } finally {
            HttpX.baseUrl = oldBase;
        }
    }
}
