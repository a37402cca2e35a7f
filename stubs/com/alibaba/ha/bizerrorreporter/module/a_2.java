// Stand-in for the HA business error reporter's obfuscated event record (field names are the
// one-letter ones its caller sets; what each holds is read from that caller):
// a the category, b the grouping, d the title, e the version, f the stack text, j the message,
// k the error, l the reporting thread.
package com.alibaba.ha.bizerrorreporter.module;

public class a_2 {
    public String a;
    public AggregationType b;
    public String d;
    public String e;
    public String f;
    public String j;
    public Throwable k;
    public Thread l;
}
