package com.prinonor.bpm.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph whose vertices are map keys, so V needs consistent equals and hashCode. Parallel
 * edges are kept, never merged.
 */
public class Digraph<V> {

    /**
     * Outbound edge holding only its target vertex and a cost. The two-argument add always uses
     * cost 1.
     */
    public static class Edge<V> {

        private V vertex;
        private int cost;
        private boolean hasRemoved;

        public Edge(V vertex, int cost) {
            super();
            this.vertex = vertex;
            this.cost = cost;
        }

        public V getVertex() {
            return this.vertex;
        }

        public int getCost() {
            return this.cost;
        }

        public boolean isHasRemoved() {
            return hasRemoved;
        }

        public void setHasRemoved(boolean hasRemoved) {
            this.hasRemoved = hasRemoved;
        }

        @Override
        public String toString() {
            return "Edge [vertex=" + vertex + ", cost=" + cost + "]";
        }
    }
    // A map from nodes in the graph to lists of outbound edges.
    private Map<V, List<Edge<V>>> neighbors = new HashMap<>();

    /**
     * Vertices seen as a source: a vertex is added when an edge leaves it and removed when an edge
     * enters it. sort copies this list but does not read it.
     */
    private List<V> nr_edges = new ArrayList<V>();

    /**
     * Pending in-edge count per vertex. Only the two-argument add fills it, and sort reads only
     * this map.
     */
    private Map<V, Integer> inDegree = new HashMap<>();

    /** 
     * @see java.lang.Object#toString() 
     * Printing-method. 
     */
    @Override
    public String toString() {
        // Vertex order follows HashMap iteration, so it is not insertion order.
        StringBuffer s = new StringBuffer();
        for (V v : neighbors.keySet())
            s.append("\n    " + v + " -> " + neighbors.get(v));
        return s.toString();
    }

    /** Add the vertex if has not*/
    public void add(V vertex) {
        if (neighbors.containsKey(vertex))
            return;
        neighbors.put(vertex, new ArrayList<Edge<V>>());
    }

    /** Count & return the number of edges */
    public int getNumberOfEdges() {
        int result = 0;
        for (List<Edge<V>> list : neighbors.values())
            result += list.size();
        return result;
    }

    public boolean contains(V vertex) {
        return neighbors.containsKey(vertex);
    }

    /**
     * Adds an edge of cost 1 and keeps inDegree in step. Repeating the same pair adds a parallel
     * edge and counts it again.
     */
    public void add(V from, V to) {
        if (from == null && to == null)
            return;
        // A null endpoint only registers the other vertex with count 0, overwriting any count it
        // already had.
        if (from == null) {
            inDegree.put(to, 0);
        } else if (to == null) {
            inDegree.put(from, 0);
            add(from);
            return;
        } else {
            if (inDegree.containsKey(to)) {
                if (!inDegree.containsKey(from)) {
                    inDegree.put(from, 0);
                }
                Integer freeTo = inDegree.get(to);
                freeTo = freeTo + 1;
                inDegree.put(to, freeTo);
            } else {
                if (!inDegree.containsKey(from)) {
                    inDegree.put(from, 0);
                }
                inDegree.put(to, 1);
            }
        }
        // The source is appended even if already present, but remove(to) drops only its first
        // occurrence.
        nr_edges.add(from);

        if (nr_edges.contains(to)) {
            nr_edges.remove(to);
        }
        add(from);
        add(to);

        neighbors.get(from).add(new Edge<V>(to, 1));
    }

    /** 
     * Add an edge to digraph. 
     * @param from the beginning vertex. 
     * @param to the end vertex. 
     */
    public void add(V from, V to, int cost) {
        // This edge is not recorded in inDegree, so sort does not see it.
        add(from);
        add(to);
        if (!nr_edges.contains(from)) {
            nr_edges.add(from);
        }
        if (nr_edges.contains(to)) {
            nr_edges.remove(to);
        }
        neighbors.get(from).add(new Edge<V>(to, cost));
    }

    /** 
     * @return the number of outbound edges for the vertex 
     */
    public int outDegree(V v) {
        // A vertex never added has no list here, so this throws NullPointerException.
        return neighbors.get(v).size();
    }

    /** 
     * @return the number of inbound edges for the vertex 
     */
    public int inDegree(V v) {
        // Counts edges rather than distinct sources, and scans every edge in the graph.
        return inboundNeighbors(v).size();
    }

    /** 
     * @return the list of outbound neighbors for the vertex 
     */
    public List<V> outboundNeighbors(V v) {
        List<V> result = new ArrayList<V>();
        for (Edge<V> edge : neighbors.get(v))
            result.add(edge.vertex);

        return result;
    }

    /** 
     * @return the list of inbound neighbors for the vertex 
     */
    public List<V> inboundNeighbors(V v) {
        List<V> result = new ArrayList<>();
        for (V v2 : neighbors.keySet()) {
            List<Edge<V>> edges = neighbors.get(v2);
            for (Edge<V> edge : edges) {
                if (edge.vertex.equals(v)) {
                    result.add(v2);
                }
            }
        }
        return result;
    }

    /** 
     * Determines if there is an edge between two vertices. 
     * @param from the beginning vertex. 
     * @param to the end vertex. 
     * @return true if there is an edge between two vertices. 
     */
    public boolean isEdge(V from, V to) {
        // from must already be a vertex; otherwise the loop throws NullPointerException.
        for (Edge<V> edge : neighbors.get(from)) {
            if (edge.vertex.equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** 
     * Returns the cost of the edge between vertex from -> vertex to. 
     * @param from the beginning vertex. 
     * @param to the end vertex. 
     * @return -1 if there isn't any edge. Cost else. 
     */
    public int getCost(V from, V to) {
        for (Edge<V> edge : neighbors.get(from)) {
            if (edge.vertex.equals(to)) {
                // With parallel edges, the first one added decides the cost.
                return edge.cost;
            }
        }
        return -1;
    }

    /** 
     * @return a sort of nodes. 
     */
    public Iterable<V> sort() {
        // sort works on copies, so the graph's counts stay intact and repeated calls give the same
        // order.
        List<V> tmpNrEdges = new ArrayList<>(nr_edges);
        Map<V, Integer> tmp = new HashMap<V, Integer>();
        for (Map.Entry<V, Integer> t : inDegree.entrySet()) {
            tmp.put(t.getKey(), t.getValue());
        }
        Set<V> removeNode = new LinkedHashSet<V>();
        List<V> result = new ArrayList<V>();
        // 执行拓扑排序，对无依赖的节点，依赖其它节点的节点进行排序
        sort(result, tmp, removeNode);
        return result;
    }

    /**
     * Emits each vertex whose count is 0 or null, lowers its targets' counts, then restarts the
     * scan. Vertices on a cycle never reach 0 and are left out. Recursion depth grows with the
     * number of emitted vertices.
     */
    private void sort(List<V> result, Map<V, Integer> inDegree, Set<V> removeNode) {
        for (Map.Entry<V, Integer> entry : inDegree.entrySet()) {
            // After a recursive call returns, the outer scan resumes here; this check stops
            // vertices that were already emitted from being emitted twice.
            if (removeNode.contains(entry.getKey())) {
                continue;
            }
            Integer degree = entry.getValue();
            if (degree == null || degree <= 0) {
                V vertex = entry.getKey();
                result.add(vertex);
                removeNode.add(entry.getKey());
                List<Edge<V>> outVertexlist = neighbors.get(vertex);
                for (Edge<V> outVertex : outVertexlist) {
                    V v = outVertex.getVertex();
                    // Every target was registered by the two-argument add, so put only replaces a
                    // value and the outer entry iteration can go on.
                    inDegree.put(v, inDegree.get(v) - 1);
                }
                sort(result, inDegree, removeNode);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        // Create a directed graph (Sample).  
        Digraph<Integer> g = new Digraph<Integer>();

        // The sample has 4 vertices and 6 edges. Vertex 0 has in-degree 1 and out-degree 1; vertex
        // 3 has in-degree 2 and out-degree 1. (1,3) costs 1, and (0,2) is not an edge.
        final Integer v0 = 0, v1 = 1, v2 = 2, v3 = 3;
        g.add(v0);
        g.add(v1);
        g.add(v2);
        g.add(v3);
        g.add(v0, v1, 1);
        g.add(v1, v2, 2);
        g.add(v2, v3, 2);
        g.add(v3, v0, 2);
        g.add(v1, v3, 1);
        g.add(v2, v1, 5);
        // Print some information about the digraph.  
        System.out.println("The nr. of vertices is: " + g.neighbors.keySet().size());
        System.out.println("The nr. of edges is: " + g.getNumberOfEdges());
        System.out.println("The current graph: " + g);
        System.out.println("In-degrees for 0: " + g.inDegree(v0));
        System.out.println("Out-degrees for 0: " + g.outDegree(v0));
        System.out.println("In-degrees for 3: " + g.inDegree(v3));
        System.out.println("Out-degrees for 3: " + g.outDegree(v3));
        System.out.println("Outbounds for 1: " + g.outboundNeighbors(v1));
        System.out.println("Inbounds for 1: " + g.inboundNeighbors(v1));
        System.out.println("(0,2)? " + (g.isEdge(v0, v2) ? "It's an edge" : "It's not an edge"));
        System.out.println("(1,3)? " + (g.isEdge(v1, v3) == true ? "It's an edge" : "It's not an edge"));
        System.out.println("Cost for (1,3)? " + g.getCost(v1, v3));

    }
}
