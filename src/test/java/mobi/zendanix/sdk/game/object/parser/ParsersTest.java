/*
 * Checks the two JSON parsers. ActivateResultParser gives empty strings for absent keys and null
 * for input that is not JSON; UserInfoParser reads the account fields only when result is 1.
 */
package mobi.zendanix.sdk.game.object.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.game.object.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void activationFillsMissingKeys() {
		ActivateResultParser parser = new ActivateResultParser();
		ActivateResult result = parser.getResponse("{\"payways\":\"alipay\"}");
		assertEquals("alipay", result.getPayways());
		assertEquals("", result.getLoginUrl());
		assertEquals("", result.getDescription());
		assertNull(parser.getResponse("<html>"));
	}

	@Test
	public void userInfoReadsAccountOnlyOnResultOne() {
		UserInfoParser parser = new UserInfoParser();
		// On result 0, only result and message are read, so ID stays 0.
		UserInfo refused = parser.getResponse("{\"result\":0,\"message\":\"密码错误\",\"ID\":7}");
		assertEquals(0, refused.getResult());
		assertEquals("密码错误", refused.getMessage());
		assertEquals(0, refused.getUserId());

		UserInfo user = parser.getResponse("{\"result\":1,\"message\":\"ok\",\"ID\":7,\"LOGIN_ACCOUNT\":\"a\","
				+ "\"SESSION_ID\":\"s\",\"TIME_STAMP\":5,\"VERIFY\":\"v\"}");
		assertEquals(7, user.getUserId());
		assertEquals("a", user.getLoginAccount());
		assertEquals(5, user.getTimeStamp());

		// Result 1 without the account fields, or no result at all, gives null.
		assertNull(parser.getResponse("{\"result\":1,\"message\":\"ok\",\"ID\":7}"));
		assertNull(parser.getResponse("{\"message\":\"no result\"}"));
	}
}
