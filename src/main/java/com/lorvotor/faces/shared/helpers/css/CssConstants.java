package com.lorvotor.faces.shared.helpers.css;

/**
 * Token literal values and constants.
 */
public interface CssConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int string = 1;
  /** RegularExpression Id. */
  int url = 2;
  /** RegularExpression Id. */
  int uquoted = 3;
  /** RegularExpression Id. */
  int dquoted = 4;
  /** RegularExpression Id. */
  int squoted = 5;
  /** RegularExpression Id. */
  int ws = 6;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<string>",
    "<url>",
    "<uquoted>",
    "<dquoted>",
    "<squoted>",
    "<ws>",
  };

}
