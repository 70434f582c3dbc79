// Stand-in for a rule-driven SAX XML parser library (com.a.a.a), written for this project: the
// kinds of rule.
package com.a.a.a;

public enum c {
  TAG, CHARACTER, ATTRIBUTE
}
