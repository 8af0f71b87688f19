package com.quaroren;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.QuarorenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lists the appointment screens fetch, each made as their services make it (as/open/base/...). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentBaseDataTest {

    /** One base-data call: a QuarorenRequest with the param, a list reply. */
    private static List<JsonElement> fetch(String path, Object param) throws Exception {
        ResponseList<JsonElement> reply = new AuthJsonServiceClientExecutor<QuarorenRequest<Object>, ResponseList<JsonElement>>(
                path, new QuarorenRequest<>(param)) {
            @Override
            protected Type getResultType() {
                return new TypeToken<ResponseList<JsonElement>>() {
                }.getType();
            }
        }.execute();
        assertTrue(reply.isSuccess());
        return reply.getData();
    }

    private static String field(List<JsonElement> list, int index, String name) {
        return list.get(index).getAsJsonObject().get(name).getAsString();
    }

    @Test
    public void appointmentScreensGetTheirBaseData() throws Exception {
        SdkEnv.init();
        assertEquals("本地户籍居民", field(fetch("as/open/base/identities", null), 0, "name"));
        assertEquals("汉族", field(fetch("as/open/base/nations", null), 0, "name"));
        List<JsonElement> cities = fetch("as/open/base/getDistrictOfProvince", null);
        assertEquals("眉山市", field(cities, 1, "name"));
        assertEquals("东坡区", field(fetch("as/open/base/getChildDistricts", field(cities, 1, "code")), 0, "name"));

        JsonObject unitParam = new JsonObject();
        unitParam.addProperty("districtCode", field(cities, 1, "code"));
        List<JsonElement> units = fetch("as/open/base/latestUnits", unitParam);
        assertEquals(2, units.size());

        long day = fetch("as/open/base/getServerDate", field(units, 0, "sid")).get(0).getAsLong();
        assertTrue(day > System.currentTimeMillis());
        JsonObject timeParam = new JsonObject();
        timeParam.addProperty("date", String.valueOf(day));
        timeParam.addProperty("code", field(units, 0, "sid"));
        assertEquals("09:00-10:00", field(fetch("as/open/base/getServerTime", timeParam), 0, "timeSlot"));
    }
}
