precision mediump float;
uniform vec3 iResolution;
uniform float iTime;
uniform sampler2D iChannel0;
// iChannel0 row 0 (y = 0.25) holds the smoothed spectrum, row 1 (y = 0.75) the raw bytes.
void main() {
    vec2 uv = gl_FragCoord.xy / iResolution.xy;
    vec2 p = (gl_FragCoord.xy - 0.5 * iResolution.xy) / iResolution.y;
    float a = atan(p.y, p.x) / 6.2831853 + 0.5;
    float v = texture2D(iChannel0, vec2(a, 0.25)).x;
    float r = length(p);
    float on = step(0.2, r) * step(r, 0.2 + 0.25 * v);
    gl_FragColor = vec4(mix(vec3(0.08, 0.09, 0.13), vec3(1.0, 0.88, 0.19), on), 1.0);
}
