package com.lorvotor.faces.shared.helpers.css;

/**
 * Describes the input token stream.
 */
public class Token {

  /** The kind of this token, one of the constants in CssConstants. */
  public int kind;

  /** The text of this token as it appears in the input. */
  public String image;

  /** Constructs a token of the given kind and text. */
  public Token(int kind, String image) {
    this.kind = kind;
    this.image = image;
  }

}
