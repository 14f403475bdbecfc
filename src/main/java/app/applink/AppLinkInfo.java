/*
 * Holds a type code, a name and an applink flag for display; only type 1 gets a custom string, and
 * the two-argument constructor always sets type 1.
 */
package app.applink;

public final class AppLinkInfo {
    public final int type;
    public final String name;
    public final boolean applink;

    public AppLinkInfo(int i, String str, boolean z) {
        this.type = i;
        this.name = str;
        this.applink = z;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                String str = this.applink ? "Applink" : "Unclassified";
                String str2 = this.name;
                if (str2 != null) {
                    // For example, applink true and name "home" give "Applink(home)"; a null name
                    // leaves just "Applink".
                    str = str + "(" + str2 + ")";
                }
                return str;
            default:
                return super.toString();
        }
    }

    public AppLinkInfo(String str, boolean z) {
        this.type = 1;
        this.name = str;
        this.applink = z;
    }
}
