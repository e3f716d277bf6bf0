/*
 * Carries the ParseState that parseNode fills during a walk.
 */
package app.autofill.parse;

public final class ParseContext implements AssistStructureParser.ParseCallback {

    public final ParseState state;

    public ParseContext(ParseState state) {this.state = state;}

}
