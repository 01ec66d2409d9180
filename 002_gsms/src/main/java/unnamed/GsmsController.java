package unnamed;

import org.selvonex.gsms.SendForm;

// Part 002's calls to the gateway (part 001's Gateway), their answers over its SendForm.
public final class GsmsController
{
	public static void checkAccount(Account account)
	{
		request(account, "action=check");
	}

	public static void sendSms(Account account, String phoneNumber, String message, String type)
	{
		request(account, Gateway.sendAction(phoneNumber, message, type));
	}

	public static void update()
	{
		Gateway.update();
	}

	private static void request(Account account, String action)
	{
		// Unlike part 001, no form items are refreshed. Only the reply's message is shown, over
		// the last SendForm built.
		String response = Gateway.request(account, action, SendForm.getInstance());
		if (response != null)
			Gateway.alert(UrlUtil.extractTag("message", response), SendForm.getInstance());
	}
}
