package com.cysanix.fd_estate;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.activity.ForgetPasswdActivity;
import com.cysanix.fd_estate.main.activity.HomeActivity;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.activity.RegisterActivity;
import com.cysanix.fd_estate.main.utils.MainUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (guide screen) and the accounts: register, login, forgotten password.
 */
public class AccountsTest extends AppTest {

    @Test
    public void guideShowsThreePagesAndOpensLoginAndRegister() {
        // Confirms the application class in use is the app's own, so its start-up work has run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FDApplication);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The guide has exactly three pages, and its first page shows the welcome text checked
        // below.
        assertEquals(3, pager.getAdapter().getCount());
        TextView text = pager.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("沣东智慧社区\n让生活更美好", text.getText().toString().trim());

        click(home.findViewById(R.id.btn_login));
        // Each call takes the next started intent off the queue, so the login and register clicks
        // are checked one after the other.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.btn_register));
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerMakesTheAccountAndClosesTheGuide() throws Exception {
        // The guide is set up first because a successful register must also close it, which is
        // awaited below.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.ed_tel, "13900000009");
        click(register.findViewById(R.id.tv_code));
        await(() -> server.code("13900000009", "reg") != null);
        type(register, R.id.ed_code, server.code("13900000009", "reg"));
        type(register, R.id.ed_passwd, "secret9");
        click(register.findViewById(R.id.btn_register));

        assertEquals(MainActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        // The guide closes later than the register screen, so it is awaited rather than asserted
        // at once.
        await(home::isFinishing);
        assertEquals("13900000009", MainUtils.getLoginConfig(register).getTel());
        // A non-empty stored token shows the session was saved, not just the phone.
        assertFalse(MainUtils.getLoginConfig(register).getToken().isEmpty());
    }

    @Test
    public void registerSaysWhyNoCodeIsSent() throws Exception {
        // The account already exists, so asking for a registration code must end with the
        // already-registered toast.
        register("13900000008", "secret8");
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.ed_tel, "13900000008");
        click(register.findViewById(R.id.tv_code));
        awaitToast("该手机号已注册");
    }

    @Test
    public void loginChecksThePhoneAndThePassword() throws Exception {
        register("13900000001", "secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Checks come in this order: empty phone, a phone that is too short, empty password, then
        // a wrong password answered by the server.
        click(login.findViewById(R.id.btn_login));
        awaitToast("请输入手机号");
        type(login, R.id.ed_tel, "1390000");
        click(login.findViewById(R.id.btn_login));
        awaitToast("请输入合法的手机号");
        type(login, R.id.ed_tel, "13900000001");
        click(login.findViewById(R.id.btn_login));
        awaitToast("请输入密码");
        type(login, R.id.ed_passwd, "wrong");
        click(login.findViewById(R.id.btn_login));
        awaitToast("手机号或密码错误");

        type(login, R.id.ed_passwd, "secret1");
        click(login.findViewById(R.id.btn_login));
        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13900000001", MainUtils.getLoginConfig(login).getTel());
        assertEquals(SharePerferenceUtils.getRegisterId(login), server.registerId("13900000001"));
        assertFalse(SharePerferenceUtils.getRegisterId(login).isEmpty());

        // MainActivity is built from the very intent login started, so it sees what login passed
        // on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // A condition that is true at once just steps the looper one time, letting MainActivity's
        // first posted work run before the check.
        await(() -> true);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        register("13900000002", "old222");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tv_forget));
        // The forgotten-password screen is built from login's intent so that its result can be
        // handed back to login.
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        ForgetPasswdActivity forget = Robolectric.buildActivity(ForgetPasswdActivity.class, forgetIntent).setup().get();
        type(forget, R.id.ed_tel, "13900000002");
        click(forget.findViewById(R.id.tv_code));
        await(() -> server.code("13900000002", "find") != null);
        type(forget, R.id.ed_code, server.code("13900000002", "find"));
        type(forget, R.id.ed_passwd, "new333");
        click(forget.findViewById(R.id.btn_register));
        await(forget::isFinishing);

        // Result code 100 is what login reacts to by filling in the phone number.
        assertEquals(100, shadowOf(forget).getResultCode());
        // The result is delivered by hand, because the two screens are not linked by a real task
        // stack here.
        shadowOf(login).receiveResult(forgetIntent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13900000002", ((TextView) login.findViewById(R.id.ed_tel)).getText().toString());
        type(login, R.id.ed_passwd, "new333");
        click(login.findViewById(R.id.btn_login));
        // Logging in with the new password reaching MainActivity proves the old one was replaced.
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }
}
