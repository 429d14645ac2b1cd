package n.a.a;

/**
 * Stand-in for the dialog layer library's listener types: p is told when a layer is shown (a) and
 * dismissed (b); n_2 binds the layer's views before it shows.
 */
public class f_2 {
    public interface p {
        void a(d_2 layer);

        void b(d_2 layer);
    }

    public interface n_2 {
        void bind(d_2 layer);
    }
}
