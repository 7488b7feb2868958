precision mediump float;
uniform vec3 iResolution;
uniform float iTime;
uniform sampler2D iChannel0;
// iChannel0 row 0 (y = 0.25) holds the smoothed spectrum, row 1 (y = 0.75) the raw bytes.
void main() {
    vec2 uv = gl_FragCoord.xy / iResolution.xy;
    float bars = 48.0;
    float x = (floor(uv.x * bars) + 0.5) / bars;
    float v = texture2D(iChannel0, vec2(x, 0.25)).x;
    float on = step(uv.y, v) * step(0.15, fract(uv.x * bars));
    gl_FragColor = vec4(mix(vec3(0.08, 0.09, 0.13), vec3(1.0, 0.88, 0.19), on), 1.0);
}
