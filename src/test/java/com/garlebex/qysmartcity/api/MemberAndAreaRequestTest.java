package com.garlebex.qysmartcity.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlebex.qysmartcity.ServerTest;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberAndAreaRequestTest extends ServerTest {
    private final MemberBLL members = new MemberBLL();

    @Test
    public void loginWithTheStoredPasswordFillsTheMember() {
        members.setHandler(recorder);
        members.login(new HttpUtils(), "13800138000", "123456");
        awaitCode(40005);
        assertEquals("小千", members.loginModel.getMe_nickname());
        assertFalse(members.loginModel.getMes_id().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        members.setHandler(recorder);
        members.login(new HttpUtils(), "13800138000", "wrong");
        awaitCode(40006);
        assertEquals(1004, (int) codes.get(0));
        assertEquals("账号或密码错误", objs.get(0));
    }

    @Test
    public void registeredMemberCanLogIn() {
        members.setHandler(recorder);
        members.requestRegisterSmsCode(new HttpUtils(), "13900000001");
        awaitCode(40001);
        String smsCode = server.store.smsCodeFor("13900000001");

        members.verifyRegisterSmsCode(new HttpUtils(), "13900000001", "000000".equals(smsCode) ? "111111" : "000000", "pw1");
        awaitCode(40004);
        members.verifyRegisterSmsCode(new HttpUtils(), "13900000001", smsCode, "pw1");
        awaitCode(40003);

        members.login(new HttpUtils(), "13900000001", "pw1");
        awaitCode(40005);
        assertEquals("13900000001", members.loginModel.getMe_mobile());
    }

    @Test
    public void areaListHoldsCitiesAndHotCities() {
        AreaBLL areas = new AreaBLL();
        areas.setHandler(recorder);
        areas.requestAreaList(new HttpUtils(), "0");
        awaitCode(750005);
        assertTrue(areas.pcaList.getList().size() >= 4);
        assertEquals(2, areas.pcaList.getList().get(0).getAp_level());
        assertTrue(areas.pcaList.getHotlist().size() > 0);
    }
}
