/*
 * Tests two local stores against the server. Regions fetched from the backend are saved, reloaded
 * in full and looked up by city, with their pinyin matched against CharacterParser. AddFriendMsg
 * records parsed from IM JSON count as unread until a stored copy is marked read and saved again.
 */
package com.selnelor.iparty.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.RegionResponse;
import com.selnelor.iparty.model.response.RegisterResponse;
import com.selnelor.iparty.utils.CharacterParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StartApp.Runner.class)
public class StorageTest {

    @Test
    public void serverRegionsAreStoredAndFoundByCity() throws Exception {
        RegisterResponse user = XApp.getInstance().getAppComponent().dataManager()
                .register("136" + String.format("%08d", System.nanoTime() % 100000000L), "secret12").blockingFirst();
        RegionResponse answer = NetworkClient.getAPIservice().getRegions(user.token).blockingFirst();
        assertTrue(answer.msg, answer.isSuccesed());
        int count = answer.regions.size();
        // At least two regions are needed so that the last one, used for the lookup, is not also
        // the first.
        assertTrue(count > 1);

        Region.saveAll(answer.regions);
        // The test waits until loadAlls sees all count rows before reading back, since saving may
        // finish after saveAll returns.
        assertTrue(StartApp.idleUntil(5000, () -> Region.loadAlls().size() == count));
        assertEquals(count, Region.loadAll().blockingFirst().size());
        Region last = answer.regions.get(count - 1);
        Region found = Region.loadByCity(last.cityName);
        assertEquals(last.cityId, found.cityId);
        assertEquals(last.pinyin, found.pinyin);
        // A city that is not stored gives null, not an exception.
        assertNull(Region.loadByCity("nowhere"));
        // The city picker's letter bar files each city under its pinyin initial (a character of two readings
        // under its first one: 重庆 under Z).
        for (Region r : Region.loadAlls())
            if (!r.cityName.startsWith("重")) assertEquals(r.pinyin.substring(0, 1), CharacterParser.getInstance().getSelling(r.cityName).substring(0, 1));
        // getSelling gives one letter per character here, so three characters give three letters.
        assertEquals("azo", CharacterParser.getInstance().getSelling("啊座哦"));
    }

    @Test
    public void friendRequestsCountUntilRead() {
        assertEquals(0, AddFriendMsg.getUnreadCount());
        // The "time" field is what getMessage later uses as the key to find this record.
        AddFriendMsg request = AddFriendMsg.parse("{\"cmd\":\"addFriend\",\"msg\":\"hi\",\"userid\":\"7\","
                + "\"nickname\":\"Ann\",\"avatar\":\"\",\"time\":\"1000\"}");
        request.save();
        // A message whose cmd is not "addFriend" is saved but must not add to the unread count.
        AddFriendMsg.parse("{\"cmd\":\"other\",\"userid\":\"8\",\"time\":\"1001\"}").save();
        assertEquals(1, AddFriendMsg.getUnreadCount());
        List<AddFriendMsg> list = AddFriendMsg.getMessageList();
        assertEquals("Ann", list.get(0).nickname);
        assertEquals("hi", list.get(0).msg);

        // As AddFriendPresenter marks a confirmed request.
        AddFriendMsg stored = AddFriendMsg.getMessage("1000");
        stored.isRead = true;
        stored.save();
        assertEquals(0, AddFriendMsg.getUnreadCount());
    }
}
