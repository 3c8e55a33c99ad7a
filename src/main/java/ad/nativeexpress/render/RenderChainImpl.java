/*
 * Holds an ordered strategy list and drives fallback: a failing strategy asks hasNext and calls
 * proceed to hand over. The shared rendered flag lets the first delivered success win.
 */
package ad.nativeexpress.render;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderChainImpl implements RenderStrategy.RenderChain {
    @NonNull
    public List<RenderStrategy> strategies;
    public ExpressRenderFinishListener listener;
    public RenderState state;
    /**
     * Set by strategies after delivering success; each success callback checks it first.
     */
    public AtomicBoolean rendered = new AtomicBoolean(false);

    public RenderChainImpl(List<RenderStrategy> strategies, RenderState state) {
        this.strategies = strategies;
        this.state = state;
    }

    public void proceed(RenderStrategy strategy) {
        // indexOf matches by equals and takes the first occurrence; an unknown strategy does
        // nothing.
        int currIndex = strategies.indexOf(strategy);
        if (currIndex < 0) return;
        // Example with [A, B, C]: proceed(A) renders B, and C is tried only if B.render returns
        // false.
        for (int nextIndex = currIndex + 1; nextIndex < strategies.size(); nextIndex++) {
            if (strategies.get(nextIndex).render(this)) break;
        }
    }

    public boolean hasNext(RenderStrategy strategy) {
        int currIndex = strategies.indexOf(strategy);
        // With three strategies, indices 0 and 1 give true, index 2 gives false, and an absent
        // strategy (-1) gives false.
        return currIndex < strategies.size() - 1 && currIndex >= 0;
    }

    public boolean isRendered() {
        return rendered.get();
    }
}
