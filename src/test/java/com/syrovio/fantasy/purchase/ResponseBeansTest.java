/*
 * Parses JSON bodies written in the test with Gson into the two client response beans and checks
 * that each nested field lands where its getter reads it. The query test also sends the parsed
 * image data through toJson and back through fromJson, to check that the bean survives being
 * stored as JSON.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syrovio.client.bean.StableQueryBean;
import com.syrovio.fantasy.main.bean.GPTResponseBean;

import org.junit.Test;

import java.util.List;

/** The beans the clients fill with Gson, on bodies the test makes (the server is out of reach here). */
public class ResponseBeansTest {

    @Test
    public void aFinishedQueryBodyGivesItsImagesAndTheStoredResultReadsBack() {
        // The body nests the code/info/data envelope twice: the outer one belongs to the query and
        // the inner one sits inside result and holds the image data.
        String body = "{\"code\":0,\"info\":\"ok\",\"data\":{\"status\":2,\"result\":{\"code\":0,\"info\":\"\","
                + "\"data\":{\"domain\":\"d/\",\"images\":[\"a.png\",\"b.png\"],\"hd_images\":[],\"nsfws\":[false,true]}}}}";

        StableQueryBean bean = new Gson().fromJson(body, StableQueryBean.class);
        assertEquals(0, bean.getCode());
        assertEquals(2, bean.getData().getStatus());
        StableQueryBean.ImageData images = bean.getData().getResult().getData();
        assertEquals("d/", images.getDomain());
        assertEquals(List.of("a.png", "b.png"), images.getImages());
        assertEquals(List.of(false, true), images.getNsfws());

        // the batch task keeps the image data as JSON; the gallery screens read it back
        StableQueryBean.ImageData stored = new Gson().fromJson(new Gson().toJson(images), StableQueryBean.ImageData.class);
        assertEquals(images.getImages(), stored.getImages());
        // hd_images is sent as an empty array, so after the round trip it has to come back as an
        // empty list and not as null.
        assertTrue(stored.getHd_images().isEmpty());
    }

    @Test
    public void anOptimizeReplyGivesTheFirstChoiceContent() {
        String body = "{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"a castle at dusk\"}}],"
                + "\"usage\":{\"total_tokens\":12}}";

        GPTResponseBean bean = new Gson().fromJson(body, GPTResponseBean.class);
        // Only the first entry of choices is read; role is parsed but never checked.
        assertEquals("a castle at dusk", bean.getChoices().get(0).getMessage().getContent());
        assertEquals(12, bean.getUsage().getTotal_tokens());
    }
}
