// Replacement for the cloud-storage client's upload options: progress handler and cancel signal.
package com.b.a.b;

public final class m {
	public final i a;
	public final g b;

	public m(i progress, g cancel) { a = progress; b = cancel; }
}
