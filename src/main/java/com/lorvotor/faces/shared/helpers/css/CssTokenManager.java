package com.lorvotor.faces.shared.helpers.css;

/**
 * Splits a CSS property value into tokens. A run of white space is one token of kind ws.
 * A quoted string, quotes kept, is dquoted or squoted. Any other run of text is one token,
 * and a (...) group in it stays in that token with its spaces and quotes: url(...) is of
 * kind url, the rest of kind string. The end of the input gives EOF.
 */
public class CssTokenManager implements CssConstants {

  private SimpleCharStream input;

  /** Constructor. */
  public CssTokenManager(SimpleCharStream input) {
    this.input = input;
  }

  /** Get the next Token. */
  public Token getNextToken() {
    StringBuffer sb = new StringBuffer();
    int c = input.readChar();
    if (c < 0) {
      return new Token(EOF, "");
    }

    if (Character.isWhitespace((char)c)) {
      while (c >= 0 && Character.isWhitespace((char)c)) {
        sb.append((char)c);
        c = input.readChar();
      }
      input.backup(c);
      return new Token(ws, sb.toString());
    }

    if (c == '"' || c == '\'') {
      int quote = c;
      sb.append((char)c);
      c = input.readChar();
      while (c >= 0) {
        sb.append((char)c);
        if (c == quote) {
          break;
        }
        c = input.readChar();
      }
      return new Token(quote == '"' ? dquoted : squoted, sb.toString());
    }

    int depth = 0;
    while (c >= 0 && (depth > 0 ||
        !(Character.isWhitespace((char)c) || c == '"' || c == '\''))) {
      sb.append((char)c);
      if (c == '(') {
        depth++;
      }
      else if (c == ')') {
        depth--;
      }
      c = input.readChar();
    }
    input.backup(c);

    String image = sb.toString();
    return new Token(image.startsWith("url(") ? url : string, image);
  }

}
