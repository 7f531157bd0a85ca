// Stand-in for the Play age-signals library's request and its builder, under the names the code
// uses.
package Y0;

public class d_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public d_2 a() {
            return new d_2();
        }
    }
}
