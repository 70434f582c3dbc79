// Stand-in for a rule-driven SAX XML parser library (com.a.a.a), written for this project: the
// parser, which runs a list of rules over a namespace-aware SAX parse.
package com.a.a.a;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class b extends DefaultHandler {

  private final List<a> rules;
  private final StringBuilder path = new StringBuilder();
  private final Deque<Integer> pathLengths = new ArrayDeque<Integer>();
  private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
  private Object target;

  public b(List rules) {
    this.rules = rules;
  }

  /** Parses the stream, handing target to every rule that fires. */
  public void a(InputStream in, Object target) throws Exception {
    this.target = target;
    final SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.newSAXParser().parse(in, this);
  }

  private static String name(String uri, String localName) {
    return (uri == null || uri.isEmpty()) ? localName : "[" + uri + "]" + localName;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    pathLengths.push(path.length());
    path.append('/').append(name(uri, localName));
    texts.push(new StringBuilder());
    final String current = path.toString();
    for (a rule : rules) {
      if (!rule.path.equals(current)) {
        continue;
      }
      if (rule.type == c.TAG) {
        rule.a(true, target);
      } else if (rule.type == c.ATTRIBUTE) {
        for (int i = 0; i < rule.attrs.length; i++) {
          rule.a(i, attribute(attributes, rule.attrs[i]), target);
        }
      }
    }
  }

  private static String attribute(Attributes attributes, String name) {
    if (name.startsWith("[")) {
      final int end = name.indexOf(']');
      return attributes.getValue(name.substring(1, end), name.substring(end + 1));
    }
    return attributes.getValue("", name);
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    texts.peek().append(ch, start, length);
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    final String current = path.toString();
    final String text = texts.pop().toString();
    for (a rule : rules) {
      if (!rule.path.equals(current)) {
        continue;
      }
      if (rule.type == c.CHARACTER) {
        rule.a(text, target);
      } else if (rule.type == c.TAG) {
        rule.a(false, target);
      }
    }
    path.setLength(pathLengths.pop());
  }
}
