package com.lorvotor.faces.shared.helpers.css;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads characters from a Reader for CssTokenManager, with one character of push-back.
 */
public class SimpleCharStream {

  private Reader reader;
  private int pushedBack = -1;

  /** Constructor. */
  public SimpleCharStream(Reader reader) {
    this.reader = reader;
  }

  /** Returns the next character, or -1 at the end of the input (a read error also ends it). */
  int readChar() {
    int c = pushedBack;
    if (c >= 0) {
      pushedBack = -1;
      return c;
    }
    try {
      return reader.read();
    }
    catch (IOException e) {
      return -1;
    }
  }

  /** Gives back the character last read, so the next readChar returns it again. */
  void backup(int c) {
    pushedBack = c;
  }

}
