/*
 * Checks rules the app applies: the ID-number check and its toasts, adulthood starting on the
 * eighteenth birthday, the minors' play window, and action timeouts in MainMessageHandler. Cases
 * that depend on time shift the default zone with localNow so that the local clock reads a chosen
 * weekday and hour.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.game.executor.MainMessageHandler;
import com.android.game.utils.IDCardUtil;
import com.android.game.utils.JKUtils;
import com.android.game.utils.UIUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class RulesTest extends AppTestBase {

    /**
     * Makes the local time now that day of this week at that hour, through the default zone's
     * offset. The zone keeps a known id, as java.time users (fastjson) look the id up.
     */
    static Calendar localNow(int dayOfWeek, int hour) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        target.set(Calendar.HOUR_OF_DAY, hour);
        // Minute 30 puts the time in the middle of the chosen hour, so hour 20 means 20:30.
        target.set(Calendar.MINUTE, 30);
        // The offset is the target minus now, and it may be negative or span several days. For
        // example, now at Tuesday 09:00 UTC with a target of Friday 20:30 gives about 3 days 11.5
        // hours. An int holds it because a week is about 6.0e8 ms.
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "UTC"));
        return target;
    }

    @Test
    public void theIdCheckNamesTheFieldThatFails() {
        // A blank name fails first, 17 digits fail the pattern, and a wrong last digit fails the
        // check code. For ADULT the weighted sum is 174, 174 % 11 is 9, and CHECK_CODES[9] is '3',
        // which matches its last digit.
        assertFalse(UIUtils.isVerifyPass(" ", RealNameTest.ADULT));
        assertFalse(UIUtils.isVerifyPass("张三", "11010119900307123"));
        assertFalse(UIUtils.isVerifyPass("张三", "110101199003071234"));
        assertTrue(UIUtils.isVerifyPass("张三", RealNameTest.ADULT));
        // The digits sum to 112, 112 % 11 is 2, which gives 'X', and the lowercase x is
        // upper-cased before the comparison.
        assertTrue(UIUtils.isVerifyPass("张三", "11010119900101100x"));
        host.advance(10);
        // After advancing the host, only the three failures have toasted, in the order they
        // failed.
        assertEquals(List.of("请输入真实姓名", "请输入正确的身份证号码", "请输入正确的身份证号码"), toasts());
    }

    @Test
    public void adulthoodStartsOnTheEighteenthBirthday() {
        Calendar today = localNow(Calendar.MONDAY, 12);
        String birthday = String.format("%04d%02d%02d", today.get(Calendar.YEAR) - 18,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // A birthday exactly eighteen years before today counts, but the next day's does not.
        assertTrue(IDCardUtil.isMan("110101" + birthday + "0011"));
        today.add(Calendar.DAY_OF_MONTH, 1);
        String dayAfter = String.format("%04d%02d%02d", today.get(Calendar.YEAR) - 18,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertFalse(IDCardUtil.isMan("110101" + dayAfter + "0011"));
        assertFalse(IDCardUtil.isMan(RealNameTest.MINOR));
    }

    @Test
    public void minorsPlayFridayToSundayFromEightToNine() {
        // Friday and Sunday at 20:30 are inside the window, Saturday at 21:30 is past the hour,
        // and Thursday is not a play day.
        localNow(Calendar.FRIDAY, 20);
        assertTrue(JKUtils.isGameTime());
        localNow(Calendar.SUNDAY, 20);
        assertTrue(JKUtils.isGameTime());
        localNow(Calendar.SATURDAY, 21);
        assertFalse(JKUtils.isGameTime());
        localNow(Calendar.THURSDAY, 20);
        assertFalse(JKUtils.isGameTime());
    }

    @Test
    public void anActionFailsOnceAtItsTimeoutUnlessDone() throws Exception {
        List<String> failed = new ArrayList<>();
        MainMessageHandler handler = MainMessageHandler.getInstance();
        handler.handleActionStart("A", 4444, () -> failed.add("A"));
        // Starting A again while it is pending keeps its first callback and its 4444 ms timeout,
        // so nothing fails by 3400 ms, and only "A" fails after the further 1000 ms.
        handler.handleActionStart("A", 1000, () -> failed.add("A again"));
        handler.handleActionStart("B", 4444, () -> failed.add("B"));
        handler.handleActionDone("B");
        handler.handleActionStart("C", 4444, () -> failed.add("C"));
        // Done cancels B and C. C is started again at 3400 ms with 4444 ms, so it cannot time out
        // before about 7844 ms, which is why it is absent.
        handler.handleActionDone("C");
        host.advance(3400);
        handler.handleActionStart("C", 4444, () -> failed.add("C again"));
        host.settle();
        assertEquals(List.of(), failed);
        host.step("wait:1000");
        assertEquals(List.of("A"), failed);
    }
}
