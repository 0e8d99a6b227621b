/*
 * Constant strings for the choices of the first-start guide, each equal to its own field name in
 * lower case.
 */
package com.zaldevex.literature.common;

/** Names of the analytics events of the first-start guide. */
public class MobBean {
    public static final String GUIDANCE_CHOICECHANNEL_MAN = "guidance_choicechannel_man";
    public static final String GUIDANCE_CHOICECHANNEL_WOMAN = "guidance_choicechannel_woman";
    public static final String GUIDANCE_CHOICECLOSEGUESSYOULIKE = "guidance_choicecloseguessyoulike";
    public static final String GUIDANCE_CHOICESECLETBOOKS = "guidance_choicesecletbooks";
}
