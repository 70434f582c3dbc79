// Stand-in for a rule-driven SAX XML parser library (com.a.a.a), written for this project: a rule,
// called by the parser b for each element whose path equals its own.
package com.a.a.a;

public class a {

  final c type;
  final String path;
  final String[] attrs;

  /**
   * path is the element's path from the root, e.g. /rss/channel/item; a segment [uri]name is an
   * element in namespace uri. attrs names the attributes an ATTRIBUTE rule reads, the same way.
   */
  public a(c type, String path, String... attrs) {
    this.type = type;
    this.path = path;
    this.attrs = attrs;
  }

  /** TAG rules: at the element's start (true) and end (false). */
  public void a(boolean start, Object target) {
  }

  /** CHARACTER rules: at the element's end, with its text. */
  public void a(String text, Object target) {
  }

  /** ATTRIBUTE rules: at the element's start, once per listed attribute, null where absent. */
  public void a(int index, String value, Object target) {
  }
}
