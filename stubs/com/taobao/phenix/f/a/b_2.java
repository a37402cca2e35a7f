// Stand-in for the Phenix image library's obfuscated event listener (a(event) handles one event;
// the answer tells whether it consumed it).
package com.taobao.phenix.f.a;

public interface b_2<T> {
    boolean a(T event);
}
