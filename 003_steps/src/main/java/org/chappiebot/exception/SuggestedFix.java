package org.chappiebot.exception;

/**
 * The assistant's answer to an exception: its reply, why the exception happened, the change as a
 * diff and the whole source with the fix applied.
 */
public record SuggestedFix(String response, String explanation, String diff, String suggestedSource) {
}
