// Stand-in for the WA stats SDK's service type (a handler may name a subclass to run uploads in;
// this stand-in uploads nothing and runs none).
package com.wa.base.wa.component;

public class WaStatService {
}
