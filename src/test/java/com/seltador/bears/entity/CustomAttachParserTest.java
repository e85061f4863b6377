/*
 * Round-trips custom chat attachments through CustomAttachParser. Each test fills an attachment,
 * serialises it with toJson(false), parses the JSON back and compares the fields. The last test
 * checks the two fallbacks: an unrecognised type becomes a WebAttachment, and input that is not
 * JSON gives null.
 */
package com.seltador.bears.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The chat's own messages (red bags, transfers, links) travel as JSON and come back through the
 * parser that SessionHelper registers.
 */
public class CustomAttachParserTest {

    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void redBagComesBackWithItsOrderAmountAndCreator() {
        RedBagAttachment sent = new RedBagAttachment();
        sent.setOrderNo("RB1");
        sent.setTitle("Best wishes");
        sent.setTotalAmount("3.00");
        sent.setCoinId("1");
        sent.setCoinName("USDT");
        sent.setCreator("im1");
        // The cast holds only if the parser picks the red-bag class from the type written into the
        // JSON.
        RedBagAttachment got = (RedBagAttachment) parser.parse(sent.toJson(false));
        assertEquals("RB1", got.getOrderNo());
        assertEquals("Best wishes", got.getTitle());
        assertEquals("3.00", got.getTotalAmount());
        assertEquals("USDT", got.getCoinName());
        assertEquals("im1", got.getCreator());
    }

    @Test
    public void transferComesBackWithItsAmountAndState() {
        TransferAttachment sent = new TransferAttachment();
        sent.setOrderNo("TR1");
        sent.setAmount("12.50");
        sent.setCoinId("1");
        sent.setCoinName("USDT");
        sent.setStatus("0");
        sent.setTitle("lunch");
        // The status string must survive unchanged, "0" in this case.
        TransferAttachment got = (TransferAttachment) parser.parse(sent.toJson(false));
        assertEquals("TR1", got.getOrderNo());
        assertEquals("12.50", got.getAmount());
        assertEquals("0", got.getStatus());
        assertEquals("lunch", got.getTitle());
    }

    @Test
    public void unknownTypeIsShownAsALinkAndBrokenJsonAsNothing() {
        // Type 999 matches no known attachment, so the parser falls back to a WebAttachment that
        // reads the url from the data object.
        WebAttachment link = (WebAttachment) parser.parse("{\"type\":999,\"data\":{\"url\":\"http://x\"}}");
        assertEquals("http://x", link.getUrl());
        assertNull(parser.parse("not json"));
    }
}
